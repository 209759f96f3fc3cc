/*
 * Stand-in for mylibsutil.util.ExtraUtils of the app maker's utility library: folders, intents
 * (browser, mail, store, app settings), JPG saving, EXIF rotation and image download.
 */
package mylibsutil.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

import mylibsutil.myinterface.IOnResourceReady;

public final class ExtraUtils {
    private static final String TAG = "ExtraUtils";

    private ExtraUtils() {
    }

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) Log.e(TAG, "createFolder failed: " + path);
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A mail to email, its subject naming the app. */
    public static void feedBack(Context context, String email, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{email})
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The store page of packageName: the store app, else its web page. */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openAppSettings(Context context, String packageName) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Writes bitmap as a JPG at path (its folder made if missing); true on success. */
    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) createFolder(file.getParent());
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToJPG: " + e);
            return false;
        }
    }

    /** bitmap turned upright by the EXIF orientation of the file at path (unchanged when it has none). */
    public static Bitmap autoRotateBitmap(Bitmap bitmap, String path) {
        if (path == null) return bitmap;
        int degrees;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Loads the image at url (with Glide) and reports it to listener on the main thread. */
    public static void downloadImage(Context context, String url, IOnResourceReady listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.OnResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                listener.onLoadCleared();
            }
        });
    }
}
