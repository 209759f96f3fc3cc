/*
 * Stand-in for the brush module's screen (g3.module.brush; not served): the plain feature screen
 * (featurestandin.PlainFeatureActivity), started for request 10101; the output comes back as the
 * result's Uri, read with utils.UtilsViewBrush.getUri.
 */
package g3.module.brush

import android.app.Activity
import android.content.Intent
import android.net.Uri

import featurestandin.PlainFeatureActivity

import java.io.File

class BrushActivity : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity) = start(activity, BrushActivity::class.java, 10101, pathFile)
    }

    override fun resultOf(output: File, editor: Boolean): Intent = Intent().setData(Uri.fromFile(output))
}
