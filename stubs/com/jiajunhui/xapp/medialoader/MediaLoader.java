/*
 * Stand-in for com.jiajunhui.xapp.medialoader.MediaLoader (not served by the registry here):
 * lists the image files of the device's pictures folders (Pictures and DCIM with their
 * sub-folders), one PhotoFolder per directory, newest first, scanned off the main thread and
 * answered on it while the activity lives.
 */
package com.jiajunhui.xapp.medialoader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jiajunhui.xapp.medialoader.bean.PhotoFolder;
import com.jiajunhui.xapp.medialoader.bean.PhotoItem;
import com.jiajunhui.xapp.medialoader.bean.PhotoResult;
import com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaLoader {
    private static final MediaLoader LOADER = new MediaLoader();
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");

    public static MediaLoader getLoader() {
        return LOADER;
    }

    /**
     * The library queries the MediaStore through the activity's loaders. This stub walks the
     * Pictures and DCIM directories itself, so images elsewhere on the device are not listed.
     */
    public void loadPhotos(FragmentActivity activity, OnPhotoLoaderCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<PhotoFolder> folders = new ArrayList<>();
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folders);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folders);
            PhotoResult result = new PhotoResult(folders);
            main.post(() -> {
                if (activity == null || !activity.isDestroyed()) callBack.onResult(result);
            });
        }).start();
    }

    private static void scan(File dir, List<PhotoFolder> folders) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        PhotoFolder folder = new PhotoFolder(dir.getName());
        for (File file : files) {
            String name = file.getName();
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isDirectory()) scan(file, folders);
            else if (IMAGE_TYPES.contains(type)) folder.getItems().add(new PhotoItem(file.getAbsolutePath()));
        }
        if (!folder.getItems().isEmpty()) folders.add(folder);
    }
}
