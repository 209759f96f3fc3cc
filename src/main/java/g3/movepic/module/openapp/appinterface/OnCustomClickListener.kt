/* A tap on a press-scale target of the opening screen (see OpenAppUtilsLibAnimKotlin). */
package g3.movepic.module.openapp.appinterface

import android.view.MotionEvent
import android.view.View

interface OnCustomClickListener {
    fun onCustomClick(v: View?, event: MotionEvent?)
}
