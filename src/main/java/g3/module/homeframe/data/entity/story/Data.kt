/*
 * Wrapper that Gson reads from the "data" object of DataStory, holding only the ListStory list.
 */
package g3.module.homeframe.data.entity.story

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("list")
    @Expose
    var list: List<ListStory>? = null

}
