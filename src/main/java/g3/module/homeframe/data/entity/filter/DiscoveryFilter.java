/*
 * Maps a discovery filter block of JSON onto a Gson bean: three link strings, a root folder, a
 * photo type and a list of folder entries, each tied to its key by @SerializedName. Unlike the
 * color-splash beans, it does not implement Serializable, so Java object serialization rejects it
 * as it stands.
 */
package g3.module.homeframe.data.entity.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import g3.module.homeframe.data.entity.discovery.ListFolderDiscovery;

import java.util.ArrayList;

public class DiscoveryFilter {
    //phần filter
    @SerializedName("start_link")
    @Expose
    private String startLink;
    @SerializedName("center_link")
    @Expose
    private String centerLink;
    @SerializedName("end_link")
    @Expose
    private String endLink;
    @SerializedName("root_folder")
    @Expose
    private String rootFolder;
    @SerializedName("type_photo")
    @Expose
    private String typePhoto;
    /**
     * Because this is declared as the concrete ArrayList, Gson builds an ArrayList here. It stays
     * null when the key is absent, and the getter returns this same list, so any change a caller
     * makes shows up in this object.
     */
    @SerializedName("list_folder")
    @Expose
    private ArrayList<ListFolderDiscovery> listFolder = null;

    public String getStartLink() {
        return startLink;
    }

    public void setStartLink(String startLink) {
        this.startLink = startLink;
    }

    public String getCenterLink() {
        return centerLink;
    }

    public void setCenterLink(String centerLink) {
        this.centerLink = centerLink;
    }

    public String getEndLink() {
        return endLink;
    }

    public void setEndLink(String endLink) {
        this.endLink = endLink;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public String getTypePhoto() {
        return typePhoto;
    }

    public void setTypePhoto(String typePhoto) {
        this.typePhoto = typePhoto;
    }

    public ArrayList<ListFolderDiscovery> getListFolder() {
        return listFolder;
    }

    public void setListFolder(ArrayList<ListFolderDiscovery> listFolder) {
        this.listFolder = listFolder;
    }


}
