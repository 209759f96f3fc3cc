/*
 * Shows a full-screen settings screen whose back control closes it and whose other rows each
 * forward a tap to one method of an OnSettingColorSlashListener. The screen does no work of its
 * own. A listener must be attached through setOnSettingListener before taps arrive, or those taps
 * do nothing. Touch handling is delegated to UtilLibAnimKotlin, which calls back through
 * OnCustomClick.
 */
package g3.module.colorsplash.ui.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import g3.module.homeframe.R
import g3.module.homeframe.ui.interfacehd.OnSettingColorSlashListener
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

open class SettingColorSplashActivity : AppCompatActivity() {
    /**
     * Null until a caller attaches one; every row except back reaches it through a safe call.
     */
    private var onSettingColorSlashListener: OnSettingColorSlashListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_setting)
        // Runs after setContentView, because the lookups it makes need the inflated layout.
        listener()
    }

    /**
     * Replaces any earlier listener, so only one listener receives the row taps.
     */
    fun setOnSettingListener(callback: OnSettingColorSlashListener) {
        this.onSettingColorSlashListener = callback
    }

    /**
     * Binds each view of activity_setting by id to its handler; every id must exist in that layout
     * for its lookup to find a view.
     */
    private fun listener() {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<ImageView>(R.id.imgBackSetting),
            object : OnCustomClickListener {
                // Back closes the activity directly without consulting the listener.
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    finish()
                }
            })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<RelativeLayout>(R.id.llBeComeVip),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    // The safe call drops the tap silently when no listener is attached.
                    onSettingColorSlashListener?.run {
                        this.onBecomeVip()
                    }
                }
            })

        // Each remaining row follows the same pattern, mapping one view to one listener method:
        // restore, share, policy, feedback, setting and rate.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llViewRestore),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onRestore()
                    }
                }
            })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llViewShareApp),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onShareApp()
                    }
                }
            })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llPolicy),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onPolicy()
                    }
                }
            })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llFeedback),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onFeedback()
                    }
                }
            })

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llViewSetting),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onSetting()
                    }
                }
            })

        // Last binding; a new row needs both a view id in the layout and a matching listener
        // method.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llRateApp),
            object : OnCustomClickListener {
                override fun OnCustomClick(view: View, motionEvent: MotionEvent) {
                    onSettingColorSlashListener?.run {
                        this.onRateApp()
                    }
                }
            })
    }
}
