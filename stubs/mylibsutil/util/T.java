/*
 * Stand-in for mylibsutil.util.T of the app maker's utility library: a short toast of a string
 * resource. init(context) is called once by the Application.
 */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public final class T {
    private static Context context;

    private T() {
    }

    public static void init(Context context) {
        T.context = context.getApplicationContext();
    }

    public static void show(int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
