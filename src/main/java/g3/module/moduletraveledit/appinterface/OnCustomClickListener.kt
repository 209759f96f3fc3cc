/* A tap on a press-scale target of the travel editor (see TravelUtilsLibAnimKotlin). */
package g3.module.moduletraveledit.appinterface

import android.view.MotionEvent
import android.view.View

interface OnCustomClickListener {
    fun onCustomClick(v: View?, event: MotionEvent?)
}
