/*
 * Stand-in for the person cut-out module's screen (g3.module.pichmanwithhuawei, a Huawei ML SDK;
 * not served): the plain feature screen (featurestandin.PlainFeatureActivity), started for request
 * 10001; the output comes back as the result's Uri (read with util.UtilView.getUri, and by the
 * drip module's UtilViewDrip.getUri).
 */
package g3.module.pichmanwithhuawei.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

class CutBackgroundHuaweiActivity : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity) =
            start(activity, CutBackgroundHuaweiActivity::class.java, 10001, pathFile)
    }

    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
