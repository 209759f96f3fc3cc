/*
 * A bottom sheet that offers "continue editing" or "save and share" and forwards each tap to a
 * BottomSheetListener. It can also host an ad view. The ad view is removed on dismiss and handed
 * back through onViewAds so the caller can reuse it. setCallbackSave must be called before the
 * fragment's activity is created, or onDiaLogInit and the button callbacks are lost. showAds needs
 * the layout to be inflated already.
 */
package g3.module.g3libfilter.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import g3.module.g3libfilter.R
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener
import g3.module.g3libfilter.utils.TravelUtilsLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther

import kotlinx.android.synthetic.main.layout_dialog_save_filter_v3.*

class SaveDiaLogFilterV3 : BottomSheetDialogFragment() {
    // Stays null until setCallbackSave is called; every use is null-safe, so taps before that are
    // ignored.
    private var callback: BottomSheetListener? = null

    // Remembered so onDismiss knows whether an ad was shown and can return it.
    private var viewAds: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_dialog_save_filter_v3, container, false)
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    // Buttons are wired here because the synthetic view lookups need the inflated layout;
    // onDiaLogInit then tells the caller the sheet is ready, for example to call showAds.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listener()
        callback?.onDiaLogInit()
    }

    private fun listener() {
        uiEditContinueEditing.setOnCustomTouchViewScaleNotOther(object :
            OnCustomClickListener {
            override fun onCustomClick(v: View, event: MotionEvent) {
                callback?.onContinue()
            }

        })
        uiEditSaveAndShare.setOnCustomTouchViewScaleNotOther(object :
            OnCustomClickListener {
            override fun onCustomClick(v: View, event: MotionEvent) {
                callback?.onSaveAndShare()
            }

        })


    }


    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        // Throws if called before the view exists, because the container is force-unwrapped.
        uiHomeLayoutAds!!.addView(viewAds)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewAds?.let {

            // The ad is detached from this container first so the caller can attach it to a new
            // parent.
            uiHomeLayoutAds?.removeAllViews()
            viewAds?.let {
                callback?.onViewAds(it)
            }

        }

    }

    fun setCallbackSave(callback: BottomSheetListener) {
        this.callback = callback
    }

    interface BottomSheetListener {
        fun onContinue()
        fun onSaveAndShare()
        fun onDiaLogInit()
        fun onViewAds(view: View)
    }
}
