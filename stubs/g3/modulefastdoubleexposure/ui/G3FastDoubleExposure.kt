/*
 * Stand-in for the automatic double-exposure module's screen (g3.modulefastdoubleexposure; not
 * served): the plain feature screen (featurestandin.PlainFeatureActivity) on two photos, started
 * for request 1001. Done returns the output under MDSF_PATH_SHARE (to be saved), Edit under
 * FDE_PATH_EDITOR (to go on in the editor).
 */
package g3.modulefastdoubleexposure.ui

import android.app.Activity
import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

class G3FastDoubleExposure : PlainFeatureActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFileFirst: String, pathFileSecond: String, activity: Activity) =
            start(activity, G3FastDoubleExposure::class.java, 1001, pathFileFirst, pathFileSecond)
    }

    override val offersEditor = true

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra(if (editor) "FDE_PATH_EDITOR" else "MDSF_PATH_SHARE", output.path)
}
