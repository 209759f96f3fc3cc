/*
 * One creative-frame category as the app hands it between screens (a Serializable Intent extra, so
 * not Parcelable): names, cover and icon, lock flag, image count, folder, the chosen frame's
 * position and the start link that, with the folder, names the frame zips to download.
 */
package g3.photoframed.creativeframe.data.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListPhotoFrame implements Serializable {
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public Integer getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(Integer totalImage) {
        this.totalImage = totalImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public void setOpenPackageName(String openPackageName) {
        this.openPackageName = openPackageName;
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }

    public String getStartLink() {
        return startLink;
    }

    public void setStartLink(String startLink) {
        this.startLink = startLink;
    }
}
