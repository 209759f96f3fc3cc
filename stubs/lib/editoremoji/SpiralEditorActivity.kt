/*
 * Stand-in for the spiral / colour-splash editor (lib.editoremoji; not served): the plain feature
 * screen (featurestandin.PlainFeatureActivity) on the photo under KEY_PATH_FILE_EMOJI_EDITOR, either
 * tab. As the module does, it hands the saved path on through UtilLibSharePrefKotlin under
 * PUT_EXTRA_SAVE_SUCCESS and finishes with RESULT_OK and no data.
 */
package lib.editoremoji

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

import lib.mylibutils.UtilLibSharePrefKotlin

class SpiralEditorActivity : PlainFeatureActivity() {

    companion object {
        const val KEY_PATH_FILE_EMOJI_EDITOR = "KEY_PATH_FILE_EMOJI_EDITOR"
        const val KEY_TAB = "KEY_TAB"
        const val TAB_SPIRAL = 0
        const val TAB_COLOR_SPLASH = 1
    }

    override fun inputPaths(): List<String> = listOfNotNull(intent.getStringExtra(KEY_PATH_FILE_EMOJI_EDITOR))

    override fun resultOf(output: File, editor: Boolean): Intent {
        UtilLibSharePrefKotlin.putString("PUT_EXTRA_SAVE_SUCCESS", output.path)
        return Intent()
    }
}
