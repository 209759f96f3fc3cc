/* Press-scale tap targets for the opening screen, through the maker's UtilLibAnimKotlin. */
package g3.movepic.module.openapp.utils

import android.view.View
import g3.movepic.module.openapp.appinterface.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

object OpenAppUtilsLibAnimKotlin {
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(view) { v, event -> listener.onCustomClick(v, event) }
    }
}
