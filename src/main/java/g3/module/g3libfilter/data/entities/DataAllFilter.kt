/*
 * One filter: the image linkFilter, blended over the photo linkOrigin with mode at alpha percent
 * (0..100). nameFolder is its folder (title tab), type its place in the folder's row (DataPosition),
 * typeAds how it is unlocked: "FREE", "INAPP", "REWARD" or "REWARD_INTERSTITIAL".
 */
package g3.module.g3libfilter.data.entities

import android.graphics.PorterDuff
import java.io.Serializable

class DataAllFilter(
    val nameFolder: String,
    val typeAds: String,
    val nameVi: String,
    val nameEn: String,
    var linkOrigin: String,
    val linkFilter: String,
    val type: Int = DataPosition.TYPE_CENTER,
    val mode: PorterDuff.Mode = PorterDuff.Mode.SCREEN,
    val alpha: Int = 100
) : Serializable
