/*
 * A small "please wait" dialog with a spinner; showDialog hands it out to be shown.
 */
package g3.photoframed.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window

import g3.photoframed.R

class DialogProgress(activity: Activity) {
    private val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_progress)
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun showDialog(): Dialog = dialog
}
