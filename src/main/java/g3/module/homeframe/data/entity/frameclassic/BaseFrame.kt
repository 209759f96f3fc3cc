/*
 * Classic-frame response that Gson builds from JSON, holding link and folder strings plus a nested
 * list of ListPhotoFrame items.
 */
package g3.module.homeframe.data.entity.frameclassic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseFrame {
    @SerializedName("start_link")
    @Expose
    var startLink: String? = null

    /**
     * This key is camelCase, unlike the snake_case keys beside it, so the JSON name must match it
     * exactly.
     */
    @SerializedName("listPhotoFrames")
    @Expose
    var listPhotoFrames: List<ListPhotoFrame>? = null

    @SerializedName("root_folder_download")
    @Expose
    var rootFolderDownload: String? = null

    @SerializedName("end_link")
    @Expose
    var endLink: String? = null

}
