/*
 * Asks the user to rate the app; "Rate" hands on to the listener, which opens the store page.
 */
package g3.photoframed.dialog

import android.app.Activity
import android.app.AlertDialog

import g3.photoframed.R

import lib.mylibutils.OnContinueListener

class DialogConfirmSure(private val activity: Activity) {
    fun show(listener: OnContinueListener) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app_yes) { _, _ -> listener.onContinueListener() }
            .setNegativeButton(R.string.rate_app_later, null)
            .show()
    }
}
