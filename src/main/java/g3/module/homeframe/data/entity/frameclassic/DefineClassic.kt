/*
 * One numeric definition entry inside ListPhotoFrame.defines, read by Gson from camelCase keys;
 * every field is a nullable Int, so an absent key stays null rather than zero.
 */
package g3.module.homeframe.data.entity.frameclassic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DefineClassic {
    @SerializedName("end")
    @Expose
    var end: Int? = null

    @SerializedName("totalCollageItemContainer")
    @Expose
    var totalCollageItemContainer: Int? = null

    @SerializedName("start")
    @Expose
    var start: Int? = null

    @SerializedName("indexDefineCollage")
    @Expose
    var indexDefineCollage: Int? = null

}
