/*
 * The thumbnail and the name the filter strip shows for each camera filter.
 */
package g3.module.module_camera.helper;

import com.seu.magicfilter.filter.helper.MagicFilterType;

import g3.module.module_camera.R;

/**
 * Maps a camera filter to the thumbnail drawable and the name string that the filter strip shows.
 * Both methods switch over the same four filters, so a filter that gets its own thumbnail needs
 * its own name too.
 */
public class FilterTypeHelper {

    public static int FilterType2Thumb(MagicFilterType filterType) {
        switch (filterType) {
            case WARM:
                return R.drawable.screens_filter_warm;
            case COOL:
                return R.drawable.screens_filter_cool;
            case SEPIA:
                return R.drawable.screens_filter_sepia;
            case GRAY:
                return R.drawable.screens_filter_gray;
            // Every other filter gets the no-filter thumbnail instead of an error.
            default:
                return R.drawable.screens_filter_none;
        }
    }

    public static int FilterType2Name(MagicFilterType filterType) {
        switch (filterType) {
            case WARM:
                return R.string.screens_filter_warm;
            case COOL:
                return R.string.screens_filter_cool;
            case SEPIA:
                return R.string.screens_filter_sepia;
            case GRAY:
                return R.string.screens_filter_gray;
            // As with the thumbnail, every other filter is labelled as no filter, and a null type
            // throws NullPointerException at the switch.
            default:
                return R.string.screens_filter_none;
        }
    }
}
