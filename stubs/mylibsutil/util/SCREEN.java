/*
 * Stand-in for mylibsutil.util.SCREEN of the app maker's utility library: the display width in
 * pixels, filled by init(context), which the Application calls once.
 */
package mylibsutil.util;

import android.content.Context;

public final class SCREEN {
    public static int width;

    private SCREEN() {
    }

    public static void init(Context context) {
        width = context.getResources().getDisplayMetrics().widthPixels;
    }
}
