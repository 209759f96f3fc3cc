/*
 * Stand-in for the motion photo module's screen (g3.module.motion.ui; not served): the plain
 * feature screen (featurestandin.PlainFeatureActivity). The app subclasses it (MainMotionActivity,
 * started for request 1996; the output path comes back under INTERNAL_STORAGE_FILE_MOTION).
 */
package g3.module.motion.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class MotionActivity : PlainFeatureActivity() {

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("INTERNAL_STORAGE_FILE_MOTION", output.path)
}
