/*
 * One classic frame item as Gson reads it from JSON, carrying display strings, a lock flag, an
 * image count and nested DefineClassic entries.
 */
package g3.module.homeframe.data.entity.frameclassic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListPhotoFrame {
    @SerializedName("cover")
    @Expose
    var cover: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("lock")
    @Expose
    var lock: Boolean? = null

    @SerializedName("totalImage")
    @Expose
    var totalImage: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("defines")
    @Expose
    var defines: List<DefineClassic>? = null

    @SerializedName("folder")
    @Expose
    var folder: String? = null

    @SerializedName("openPackageName")
    @Expose
    var openPackageName: String? = null

    @SerializedName("name_vi")
    @Expose
    var nameVi: String? = null

    var startLink: String = ""

}
