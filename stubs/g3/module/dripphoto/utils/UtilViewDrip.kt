/*
 * Stand-in for g3.module.dripphoto.utils.UtilViewDrip (the drip module's helper): reads the Uri
 * that the cut-out and drip screens return.
 */
package g3.module.dripphoto.utils

import android.content.Intent
import android.net.Uri

object UtilViewDrip {
    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.data
}
