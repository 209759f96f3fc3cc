/*
 * One entry of the camera's filter strip: the filter it applies.
 */
package g3.module.module_camera.data.entities;

import com.seu.magicfilter.filter.helper.MagicFilterType;

public class FilterType {
    private final MagicFilterType type;

    public FilterType(MagicFilterType type) {
        this.type = type;
    }

    public MagicFilterType getType() {
        return type;
    }
}
