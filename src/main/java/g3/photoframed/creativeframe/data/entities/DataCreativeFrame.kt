/*
 * The creative-frame catalogue (creative_frames_v2.json): the link the frame files start with and
 * the categories.
 */
package g3.photoframed.creativeframe.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataCreativeFrame {
    @SerializedName("start_link")
    @Expose
    var startLink: String = ""

    @SerializedName("listPhotoFrames")
    @Expose
    var listPhotoFrames: List<ListPhotoFrame> = ArrayList()
}
