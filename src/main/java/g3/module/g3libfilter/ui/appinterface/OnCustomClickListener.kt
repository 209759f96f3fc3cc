/* A press-animated view's click, with the releasing touch. */
package g3.module.g3libfilter.ui.appinterface

import android.view.MotionEvent
import android.view.View

interface OnCustomClickListener {
    fun onCustomClick(v: View, event: MotionEvent)
}
