/*
 * The two dialogs of MyPermission: one asks the user to allow the permissions, one tells that they
 * were denied and offers the app's settings page.
 */
package g3.libpermission

import android.app.Activity
import android.app.AlertDialog
import g3.photoframed.R

object MyPermissionDialog {

    fun showDialogAskForPermission(activity: Activity, positiveOnClick: () -> Unit, negativeOnClick: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.permission_ask_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> positiveOnClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> negativeOnClick() }
            .show()
    }

    fun showDialogPermissionDenied(activity: Activity, positiveOnClick: () -> Unit, negativeOnClick: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.permission_denied_message)
            .setPositiveButton(R.string.permission_settings) { _, _ -> positiveOnClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> negativeOnClick() }
            .show()
    }
}
