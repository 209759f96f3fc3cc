/*
 * One tile of the discovery grid as Gson reads it from list_folder: the feature key that the tap
 * hands on, and the tile's Vietnamese and English names.
 */
package g3.module.homeframe.data.entity.discovery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListFolderDiscovery {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("name_vi")
    @Expose
    private String nameVi;
    @SerializedName("name_en")
    @Expose
    private String nameEn;

    public String getKey() {
        return key;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameEn() {
        return nameEn;
    }
}
