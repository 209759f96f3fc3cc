/*
 * Top-level collage response that Gson fills from JSON; listCate nests DataCollageFolder entries,
 * and every property stays null when its key is missing.
 */
package g3.module.homeframe.data.entity.creativecollage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataCreativeCollage {
    @SerializedName("start_link")
    @Expose
    var startLink: String? = null

    @SerializedName("list_cate")
    @Expose
    var listCate: List<DataCollageFolder>? = null

    @SerializedName("root_folder")
    @Expose
    var rootFolder: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

}
