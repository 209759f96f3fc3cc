/*
 * Stand-in for lib.mylibutils.model.PhotoFrames of the app maker's utility library: the classic
 * frame handed between screens as a Serializable extra (not Parcelable, or putExtra is ambiguous).
 */
package lib.mylibutils.model

import java.io.Serializable

class PhotoFrames : Serializable {
    var cover: String? = null
    var folder: String? = null
    var icon: String? = null
    var lock: Boolean = false
    var name: String? = null
    var openPackageName: String? = null
    var startLink: String = ""
    var totalImage: Int = 0
    var photoFramePosition: Int = 0
    var defines: ArrayList<Define> = ArrayList()
}
