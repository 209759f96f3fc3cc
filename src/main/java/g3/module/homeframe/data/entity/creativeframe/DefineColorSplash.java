/*
 * Holds a color-splash definition read from JSON by Gson: four integer values keyed by the names
 * in @SerializedName, with plain getters and setters, and Serializable so it can be passed as a
 * whole.
 */
package g3.module.homeframe.data.entity.creativeframe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefineColorSplash implements Serializable {
    /**
     * Every field is a boxed Integer, so a key missing from the JSON leaves null, and unboxing
     * that null into an int throws NullPointerException.
     */
    @SerializedName("start")
    @Expose
    private Integer start;
    @SerializedName("end")
    @Expose
    private Integer end;
    @SerializedName("totalCollageItemContainer")
    @Expose
    private Integer totalCollageItemContainer;
    @SerializedName("indexDefineCollage")
    @Expose
    private Integer indexDefineCollage;

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public Integer getTotalCollageItemContainer() {
        return totalCollageItemContainer;
    }

    public void setTotalCollageItemContainer(Integer totalCollageItemContainer) {
        this.totalCollageItemContainer = totalCollageItemContainer;
    }

    public Integer getIndexDefineCollage() {
        return indexDefineCollage;
    }

    public void setIndexDefineCollage(Integer indexDefineCollage) {
        this.indexDefineCollage = indexDefineCollage;
    }
}
