/*
 * Stand-in for mylibsutil.util.L of the app maker's utility library: writes to android.util.Log.
 */
package mylibsutil.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
