/* The filter module's view of the app's premium flag (set from the purchase state). */
package g3.module.g3libfilter.utils

import g3.moduleadsmanager.AdsManager

object UtilsCateFilterNew {
    @JvmStatic
    fun isPremium(): Boolean = AdsManager.getInstance().isPremium
}
