/*
 * Stand-in for g3.module.pichmanwithhuawei.util.UtilView (the cut-out module's helper): reads the
 * Uri that CutBackgroundHuaweiActivity returns.
 */
package g3.module.pichmanwithhuawei.util

import android.content.Intent
import android.net.Uri

object UtilView {
    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.data
}
