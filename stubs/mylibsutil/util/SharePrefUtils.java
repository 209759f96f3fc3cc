/*
 * Stand-in for mylibsutil.util.SharePrefUtils of the app maker's utility library: values in the
 * app's SharedPreferences. init(context) is called once by the Application.
 */
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePrefUtils {
    private static SharedPreferences prefs;

    private SharePrefUtils() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SharePrefUtils", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
