/*
 * The travel editor's exit dialog: save the edit, or leave without saving. The editor may lend it
 * its ad view (showAds, before containerNotify builds the dialog); when the dialog closes the ad
 * view goes back through NotifyListener.onViewAds.
 */
package g3.module.moduletraveledit.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import g3.module.moduletraveledit.R

class NotifyDialogSky(private val activity: Activity) {
    interface NotifyListener {
        /** true: save; false: leave without saving. */
        fun dialogClick(tag: Boolean)
        fun onViewAds(view: View)
    }

    private var listener: NotifyListener? = null
    private var viewAds: View? = null

    fun showAds(view: View) {
        viewAds = view
    }

    fun notifyClickListener(listener: NotifyListener) {
        this.listener = listener
    }

    /** A new dialog, not shown yet, holding the lent ad view. */
    fun containerNotify(): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_notify_sky)
        viewAds?.let { dialog.findViewById<ViewGroup>(R.id.layoutNotifyAds).addView(it) }
        dialog.findViewById<View>(R.id.btnNotifySave).setOnClickListener { dialog.dismiss(); listener?.dialogClick(true) }
        dialog.findViewById<View>(R.id.btnNotifyExit).setOnClickListener { dialog.dismiss(); listener?.dialogClick(false) }
        dialog.setOnDismissListener {
            viewAds?.let { ad ->
                (ad.parent as? ViewGroup)?.removeView(ad)
                viewAds = null
                listener?.onViewAds(ad)
            }
        }
        return dialog
    }
}
