/*
 * Stand-in for lib.mylibutils.UtilLibAnimKotlin of the app maker's utility library: tap targets
 * that shrink (scale) or fade (alpha) while pressed, only the touched view, and call OnCustomClick
 * on the click that the release makes (performClick() clicks too).
 */
package lib.mylibutils

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class UtilLibAnimKotlin {
    companion object {
        @JvmStatic
        fun setOnCustomTouchViewScaleNotOther(view: View?, listener: OnCustomClickListener?) {
            setTouch(view, listener) { v, down -> (if (down) 0.9f else 1f).let { v.animate().scaleX(it).scaleY(it) } }
        }

        @JvmStatic
        fun setOnCustomTouchViewAlphaNotOther(view: View?, listener: OnCustomClickListener?) {
            setTouch(view, listener) { v, down -> v.animate().alpha(if (down) 0.5f else 1f) }
        }

        @JvmName("setOnCustomTouchViewScaleNotOtherExt")
        fun View.setOnCustomTouchViewScaleNotOther(listener: OnCustomClickListener?) {
            setOnCustomTouchViewScaleNotOther(this, listener)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun setTouch(view: View?, listener: OnCustomClickListener?, anim: (View, Boolean) -> Unit) {
            if (view == null) return
            var release: MotionEvent? = null
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> anim(v, true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        anim(v, false)
                        release = MotionEvent.obtain(event)
                    }
                }
                false // the view's own touch handling turns the release into a click
            }
            view.setOnClickListener { v ->
                val now = SystemClock.uptimeMillis()
                listener?.OnCustomClick(v, release ?: MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
                release = null
            }
        }
    }
}
