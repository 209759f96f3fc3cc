/*
 * Stand-in for the auto filter module's screen (g3.module.autofilter.ui; not served): the plain
 * feature screen (featurestandin.PlainFeatureActivity). The app subclasses it (MainAutoFilter),
 * started for request 1002. Done returns the output path under MDSF_PATH_SHARE; Edit adds the
 * applied filter's name and list position (MDSF_DATA_SUCCESS_NAME_EN, MDSF_DATA_SUCCESS_POSITION),
 * which sends the image on to the editor.
 */
package g3.module.autofilter.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class AutoFilterActivity : PlainFeatureActivity() {

    override val offersEditor = true

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("MDSF_PATH_SHARE", output.path).apply {
            if (editor) putExtra("MDSF_DATA_SUCCESS_NAME_EN", "Auto").putExtra("MDSF_DATA_SUCCESS_POSITION", 0)
        }
}
