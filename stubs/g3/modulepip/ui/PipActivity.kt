/*
 * Stand-in for the picture-in-picture module's screen (g3.modulepip.ui; not served): the plain
 * feature screen (featurestandin.PlainFeatureActivity). The app subclasses it (MainPIPActivity,
 * started for request 1112 on two photos; the output path comes back under MPIP_PATH_SUCCESS).
 */
package g3.modulepip.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class PipActivity : PlainFeatureActivity() {

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("MPIP_PATH_SUCCESS", output.path)
}
