/*
 * Stand-in for g3.module.brush.utils.UtilsViewBrush (the brush module's helper): reads the Uri
 * that BrushActivity returns.
 */
package g3.module.brush.utils

import android.content.Intent
import android.net.Uri

object UtilsViewBrush {
    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.data
}
