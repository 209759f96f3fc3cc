/*
 * Stand-in for the background changer module's screen (g3.module.backgroundchanger.ui; not
 * served): the plain feature screen (featurestandin.PlainFeatureActivity). The app subclasses it
 * (MainAutoBackgroundChanger and MainEmojiBackgroundActivity), which the menu starts with PATH and
 * the category BGCHANGE_CATE_WILL_SHOW. The output path comes back under BGCHANGE_PATH_SHARE, and
 * BGCHANGE_TYPE_CLICK tells which button was tapped: BGCHANGE_TYPE_CLICK_EDITOR (Edit) or
 * BGCHANGE_TYPE_CLICK_SAVE (Done).
 */
package g3.module.backgroundchanger.ui

import android.content.Intent

import featurestandin.PlainFeatureActivity

import java.io.File

open class BackgroundChangerActivity : PlainFeatureActivity() {

    override val offersEditor = true

    override fun resultOf(output: File, editor: Boolean): Intent =
        Intent().putExtra("BGCHANGE_PATH_SHARE", output.path)
            .putExtra("BGCHANGE_TYPE_CLICK", if (editor) "BGCHANGE_TYPE_CLICK_EDITOR" else "BGCHANGE_TYPE_CLICK_SAVE")
}
