/*
 * Stand-in for the mirror module's screen (g3.module.mirror.ui; not served): the plain feature
 * screen (featurestandin.PlainFeatureActivity). The app subclasses it (MainMirrorActivity, started
 * for the caller's request code; the output path comes back under EXTRA_IMAGE_PATH_OUTPUT).
 */
package g3.module.mirror.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class MirrorActivity : PlainFeatureActivity() {

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("EXTRA_IMAGE_PATH_OUTPUT", output.path)
}
