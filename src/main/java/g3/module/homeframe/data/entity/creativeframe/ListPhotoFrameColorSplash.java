/*
 * One creative (color-splash) frame category as Gson reads it from the listPhotoFrames array:
 * display names, cover and icon, lock flag, image count and folder. startLink is not
 * in the JSON: the page that shows the category fills it from the catalogue's start link.
 */
package g3.module.homeframe.data.entity.creativeframe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListPhotoFrameColorSplash implements Serializable {

    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("lock")
    @Expose
    private Boolean lock;
    @SerializedName("totalImage")
    @Expose
    private Integer totalImage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_vi")
    @Expose
    private String name_vi;
    @SerializedName("folder")
    @Expose
    private String folder;
    @SerializedName("openPackageName")
    @Expose
    private String openPackageName;
    @SerializedName("photoFramePosition")
    @Expose
    private int photoFramePosition;
    private String startLink = "";

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getLock() {
        return lock;
    }

    public Integer getTotalImage() {
        return totalImage;
    }

    public String getName() {
        return name;
    }

    public String getName_vi() {
        return name_vi;
    }

    public String getFolder() {
        return folder;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public String getStartLink() {
        return startLink;
    }

    public void setStartLink(String startLink) {
        this.startLink = startLink;
    }
}
