/*
 * Styles the editor's tab buttons: a selected tab shows the given icon, a highlighted label and
 * background; an unselected one the given icon on no background with a grey label.
 */
package g3.photoframed.utils.photoeditor

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import g3.photoframed.R

object ViewUtils {
    fun selectTab(bg: View, context: Context, text: TextView, icon: ImageView, @DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
        text.setTextColor(ContextCompat.getColor(context, R.color.editor_tab_selected))
        bg.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_tab_bg_selected))
    }

    fun unSelectTab(bg: View, context: Context, text: TextView, icon: ImageView, @DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
        text.setTextColor(ContextCompat.getColor(context, R.color.editor_tab_unselected))
        bg.setBackgroundColor(Color.TRANSPARENT)
    }

    /** Marks the first button selected and the other three not. */
    fun unSelectBackgroundTab(selected: View, other1: View, other2: View, other3: View, context: Context) {
        selected.isSelected = true
        other1.isSelected = false
        other2.isSelected = false
        other3.isSelected = false
    }
}
