/*
 * Handles the exit-confirmation dialog. Finishing ends the process with status 0, and the ad-view
 * and init hooks do nothing.
 */
package g3.photoframed.activity

import android.view.View

import g3.photoframed.dialog.DialogConfirmExitApp

class ExitDialogListener(private val activity: MenuActivity) : DialogConfirmExitApp.DialogConfirmExitListener {

    override fun onFinish() {
        System.exit(0)
    }

    override fun onViewAds(view: View) {
    }

    override fun onDiaLogInit() {
    }
}
