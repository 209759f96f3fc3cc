/*
 * Stand-in for mylibsutil.util.UtilLib of the app maker's utility library: network check, a
 * loading dialog, background tasks, bitmap resizing and the store page of an app.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mylibsutil.myinterface.IDoBackGround;

public class UtilLib {
    private static final UtilLib INSTANCE = new UtilLib();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ProgressDialog loading;

    public static UtilLib getInstance() {
        return INSTANCE;
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows one non-cancellable loading dialog with the message; hideLoading() closes it. */
    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(false);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        loading = null;
    }

    /** Runs task.onDoBackGround(false) on a worker thread, then task.onCompleted() on the main thread. */
    public void doBackGround(IDoBackGround task) {
        executor.execute(() -> {
            task.onDoBackGround(false);
            main.post(task::onCompleted);
        });
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** Opens the store page of packageName. */
    public void showDetailApp(Activity activity, String packageName) {
        ExtraUtils.openMarket(activity, packageName);
    }
}
