/*
 * Static helpers for the camera module: runtime permission checks and requests, locale checks, the
 * navigation bar height, reading a drawable's alpha, rendering a view to a bitmap, media scanning
 * a saved file, and hashing the app's signing certificates. Each method stands alone with no
 * shared state, so they can be called in any order. Permission helpers treat devices below API 23
 * as having install-time grants.
 */
package g3.module.module_camera.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import g3.module.module_camera.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class AppUtils {
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1000;


    /**
     * Requests are only made on API 23 and above. Below that, the method returns without calling
     * back, so callers should check isPermissionAllow first rather than wait for a result.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(permission);
            // The single permission is wrapped in an array because requestPermissions takes an
            // array. The result arrives in the activity's onRequestPermissionsResult with the
            // given requestCode.
            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    public static boolean isPermissionAllow(Activity activity, String permission) {
        // Below API 23, permissions are granted at install time, so this always reports true
        // there.
        if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M) return true;

        if (activity.checkSelfPermission(permission)
                != PackageManager.PERMISSION_GRANTED) {
            return false;

        } else {
            // Permission has already been granted
            return true;
        }

    }

    public static void openRateApp(Context context) {
        // The app's own package name is passed, so the store page opened is this app's listing.
        ExtraUtils.openMarket(context, context.getPackageName());
    }

    public static void openListApp(Context context) {

    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onClickListener) {
        showDenyDialog(activity, onClickListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                activity.finish();
            }
        });
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_deny)
                .setPositiveButton(R.string.permission_retry, onClickListener)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static void showRememberDialog(Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                activity.finish();
            }
        });
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_remember)
                .setPositiveButton(R.string.permission_settings, onClickListener)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancel) {

    }

    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onClickListener) {
        // The message comes from a string resource, and the button label is the fixed text
        // "Update".
        CommonDialog.showInfoDialog(activity, R.string.message_update_new_version_app, "Update", onClickListener);
    }

    /**
     * Check vietnamese lang
     *
     * @return true if locale is vietnamese
     */
    public static boolean isLocaleVn() {

        // Only the language part is compared, so both vi_VN and plain vi match, and the check
        // ignores case.
        return getCurrentLocale().equalsIgnoreCase("vi");
    }

    @SuppressLint("ConstantLocale")
    public static String getCurrentLocale() {
        // Locale.getDefault() is read on each call, so a locale change while the app runs shows up
        // in the next call. The result is a language code such as "en", without a country.
        return Locale.getDefault().getLanguage();
    }

    public static int getNavigateBarHeight(Context context) {
        Resources resources = context.getResources();
        // The system dimension is looked up by name in the "android" package. getIdentifier
        // returns 0 when no such resource exists, and the method then returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getAlphaCompat(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            // The unsigned shift takes the top byte as 0–255. For 0x80FF0000, >>> 24 gives 128,
            // while a signed >> would give -128 because the int is negative.
            return ((ColorDrawable) drawable).getColor() >>> 24;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getPaint().getAlpha();
        } else if (drawable instanceof RotateDrawable) {
            // Wrapper drawables are unwrapped recursively. A null inner drawable matches no
            // instanceof check and so ends up as 255.
            return getAlphaCompat(((RotateDrawable) drawable).getDrawable());
        } else if (drawable instanceof ScaleDrawable) {
            return getAlphaCompat(((ScaleDrawable) drawable).getDrawable());
        } else if (drawable instanceof ClipDrawable) {
            // For these types the alpha is not read, and full opacity, 255, is reported.
            return 255;
        } else if (drawable instanceof ShapeDrawable) {
            return 255;
        } else if (drawable instanceof DrawableContainer) {
            return 255;
        } else if (drawable instanceof GradientDrawable) {

            return 255;
        } else {
            return 255;
        }
    }

    public static void addPhotoToGallery(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static Bitmap saveViewToBitmap(View view) {
        // A null view yields a null bitmap and is not treated as an error.
        if (view == null) return null;
        try {
            // createBitmap throws IllegalArgumentException when the width or height is 0, for
            // example before layout. That case is caught below and returns null.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable bgDrawable = view.getBackground();
            // The background drawable is painted onto the canvas first, then view.draw renders the
            // view over it.
            if (bgDrawable != null)
                bgDrawable.draw(c);
            else
                c.drawColor(Color.TRANSPARENT);
            view.draw(c);
            return b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void startTaskService(Context context, long elapsedSec) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static String genKeyHashFacebook(Activity activity) {
        // If the package lookup or the digest fails, the empty string is returned.
        String keyHash = "";
        // Add code to print out the key hash
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA and Base64-encoded, and each hash
            // overwrites the last. With several signatures, only the last one's hash is returned,
            // while every hash is logged.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines, so the encoded string ends with a newline. Callers
                // comparing it to a stored hash may need to trim it.
                String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                L.d("KeyHashFacebook:", sign);
                keyHash = sign;
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        return keyHash;
    }
}
