/*
 * One story category that Gson reads from JSON, holding names, counts and its Datum items.
 */
package g3.module.homeframe.data.entity.story

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListStory {
    @SerializedName("idInapp")
    @Expose
    var idInapp: String? = null

    @SerializedName("total")
    @Expose
    var total: Int? = null

    @SerializedName("nameVi")
    @Expose
    var nameVi: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("folderName")
    @Expose
    var folderName: String? = null

    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("nameEn")
    @Expose
    var nameEn: String? = null

    /**
     * The JSON key is "data" while the property is named listData.
     */
    @SerializedName("data")
    @Expose
    var listData: List<Datum>? = null

    /**
     * Carries no annotations: under an Expose-only Gson it keeps its empty default, otherwise it
     * binds to a "startLink" key.
     */
    var startLink: String = ""
}
