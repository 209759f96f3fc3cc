/*
 * One spiral folder entry nested in DataSpiralResponse.listFolder; Gson maps each snake_case key
 * to a nullable property.
 */
package g3.module.homeframe.data.entity.sprial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListSpiralFolder {
    @SerializedName("image_folder")
    @Expose
    var imageFolder: String? = null

    @SerializedName("name_vi")
    @Expose
    var nameVi: String? = null

    @SerializedName("name_folder")
    @Expose
    var nameFolder: String? = null

    /**
     * Nullable Int, so a count missing from the JSON stays null rather than 0.
     */
    @SerializedName("total_file")
    @Expose
    var totalFile: Int? = null

    @SerializedName("name_en")
    @Expose
    var nameEn: String? = null

    @SerializedName("thumb_folder")
    @Expose
    var thumbFolder: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null
}
