/*
 * Spiral response that Gson fills from JSON, pairing a list of ListSpiralFolder entries with link
 * and folder strings; a missing key leaves its property null.
 */
package g3.module.homeframe.data.entity.sprial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataSpiralResponse {
    @SerializedName("list_folder")
    @Expose
    var listFolder: List<ListSpiralFolder>? = null

    @SerializedName("start_link")
    @Expose
    var startLink: String? = null

    @SerializedName("root_folder")
    @Expose
    var rootFolder: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null
}
