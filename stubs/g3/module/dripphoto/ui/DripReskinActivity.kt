/*
 * Stand-in for the drip module's screen (g3.module.dripphoto; not served): the plain feature
 * screen (featurestandin.PlainFeatureActivity), started for request 1000 on the cut-out image;
 * the output comes back as the result's Uri, read with utils.UtilViewDrip.getUri.
 */
package g3.module.dripphoto.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

class DripReskinActivity : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity, from: String) =
            start(activity, DripReskinActivity::class.java, 1000, pathFile)
    }

    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
