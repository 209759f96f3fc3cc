/*
 * One story item inside ListStory.listData, read by Gson from camelCase keys; the numeric id is a
 * nullable Int, so a missing id stays null.
 */
package g3.module.homeframe.data.entity.story

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Datum {
    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("previewImage")
    @Expose
    var previewImage: String? = null

    @SerializedName("folderName")
    @Expose
    var folderName: String? = null

    @SerializedName("thumbnailImage")
    @Expose
    var thumbnailImage: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

}
