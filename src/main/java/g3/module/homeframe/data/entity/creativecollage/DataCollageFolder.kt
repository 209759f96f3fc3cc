/*
 * Holds one collage category as Gson reads it from JSON; each property binds to the snake_case key
 * in its @SerializedName, and a key absent from the JSON leaves that property null.
 */
package g3.module.homeframe.data.entity.creativecollage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataCollageFolder {
    @SerializedName("total_file")
    @Expose
    var totalFile: Int? = null

    @SerializedName("name_folder")
    @Expose
    var nameFolder: String? = null

    @SerializedName("name_vi")
    @Expose
    var nameVi: String? = null

    @SerializedName("name_en")
    @Expose
    var nameEn: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

}
