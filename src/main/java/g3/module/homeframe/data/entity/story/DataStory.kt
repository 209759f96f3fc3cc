/*
 * Story response root: Gson maps its camelCase keys to nullable properties, with the story list
 * nested one level down in data.list.
 */
package g3.module.homeframe.data.entity.story

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataStory {
    @SerializedName("linkStart")
    @Expose
    var linkStart: String? = null

    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("rootFolder")
    @Expose
    var rootFolder: String? = null

}
