/*
 * Carries a color-splash frame catalogue parsed by Gson: three string settings plus a list of
 * frame entries, each bound to the JSON key named in its @SerializedName. Gson fills the private
 * fields directly, and the setters let code build or patch the same object by hand. Because it is
 * Serializable, it can be passed whole between components.
 */
package g3.module.homeframe.data.entity.creativeframe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataCreativeFrameColorSplash implements Serializable {

    @SerializedName("start_link")
    @Expose
    private String startLink;
    @SerializedName("end_link")
    @Expose
    private String endLink;
    @SerializedName("root_folder_download")
    @Expose
    private String rootFolderDownload;
    /**
     * Stays null, not empty, when the JSON lacks this key, so callers must check it before
     * iterating.
     */
    @SerializedName("listPhotoFrames")
    @Expose
    private List<ListPhotoFrameColorSplash> listPhotoFrames = null;

    public String getStartLink() {
        return startLink;
    }

    public void setStartLink(String startLink) {
        this.startLink = startLink;
    }

    public String getEndLink() {
        return endLink;
    }

    public void setEndLink(String endLink) {
        this.endLink = endLink;
    }

    public String getRootFolderDownload() {
        return rootFolderDownload;
    }

    public void setRootFolderDownload(String rootFolderDownload) {
        this.rootFolderDownload = rootFolderDownload;
    }

    public List<ListPhotoFrameColorSplash> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public void setListPhotoFrames(List<ListPhotoFrameColorSplash> listPhotoFrames) {
        this.listPhotoFrames = listPhotoFrames;
    }
}
