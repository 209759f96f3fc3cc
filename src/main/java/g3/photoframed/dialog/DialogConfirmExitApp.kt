/*
 * Asks whether to leave the app. "Exit" calls the listener's onFinish; the listener also gets the
 * dialog's ad container (onViewAds) and hears when the dialog is built (onDiaLogInit).
 */
package g3.photoframed.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import g3.photoframed.R

class DialogConfirmExitApp : DialogFragment() {
    interface DialogConfirmExitListener {
        fun onFinish()
        fun onViewAds(view: View)
        fun onDiaLogInit()
    }

    private var callbackExit: DialogConfirmExitListener? = null

    fun setCallbackExit(listener: DialogConfirmExitListener) {
        callbackExit = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_confirm_exit_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnExitAppCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btnExitAppYes).setOnClickListener {
            dismiss()
            callbackExit?.onFinish()
        }
        callbackExit?.onViewAds(view.findViewById(R.id.llExitAppAds))
        callbackExit?.onDiaLogInit()
    }
}
