/*
 * Saves finished images into the gallery: Pictures/<folder>/<name><extension>, then has the media
 * scanner index the file so the gallery and the app's album show it. The listener given to the
 * constructor hears every save result (the saved path, or null when saving failed).
 */
package g3.photoframed.utils.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FileUtilsEditor {
    private final Activity activity;
    private final Function1<String, Unit> listener;

    public FileUtilsEditor(Activity activity, Function1<String, Unit> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** True from Android Q on, where the gallery is written through saveExternal. */
    public boolean isThanQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Writes bitmap as <name><extension> (PNG for image/png, else JPEG) into the gallery folder
     * and hands the saved path to onSaved; on failure onSaved is not called.
     */
    public void saveExternal(Bitmap bitmap, String name, String extension, String mimeType, String folder,
                             Function1<String, Unit> onSaved) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name + extension);
        Bitmap.CompressFormat format = "image/png".equals(mimeType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) throw new IOException("compress failed");
        } catch (IOException e) {
            listener.invoke(null);
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{mimeType}, null);
        listener.invoke(file.getPath());
        onSaved.invoke(file.getPath());
    }
}
