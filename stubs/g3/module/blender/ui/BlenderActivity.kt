/*
 * Stand-in for the blender module's screen (g3.module.blender.ui; not served): the plain feature
 * screen (featurestandin.PlainFeatureActivity). The app subclasses it (MainBlenderActivity,
 * started for request 1995 on two photos; the output path comes back under
 * INTERNAL_STORAGE_FILE_BLENDER).
 */
package g3.module.blender.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class BlenderActivity : PlainFeatureActivity() {

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("INTERNAL_STORAGE_FILE_BLENDER", output.path)
}
