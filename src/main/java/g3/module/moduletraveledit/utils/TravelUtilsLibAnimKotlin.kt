/* Press-scale tap targets for the travel editor, through the maker's UtilLibAnimKotlin. */
package g3.module.moduletraveledit.utils

import android.view.View
import g3.module.moduletraveledit.appinterface.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TravelUtilsLibAnimKotlin {
    companion object {
        fun View.setOnCustomTouchViewScaleNotOther(listener: OnCustomClickListener) {
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(this) { v, event -> listener.onCustomClick(v, event) }
        }
    }
}
