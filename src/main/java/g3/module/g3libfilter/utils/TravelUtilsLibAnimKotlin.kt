/* Press-scale tap targets for the filter module, through the maker's UtilLibAnimKotlin. */
package g3.module.g3libfilter.utils

import android.view.View
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TravelUtilsLibAnimKotlin {
    companion object {
        fun View.setOnCustomTouchViewScaleNotOther(listener: OnCustomClickListener) {
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(this) { v, event -> listener.onCustomClick(v, event) }
        }
    }
}
