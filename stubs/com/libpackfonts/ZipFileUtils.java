/*
 * Stand-in for com.libpackfonts.ZipFileUtils of the app maker's font-pack library. Despite its
 * name, zipFile extracts: it unpacks the zip at zipPath into destDir, as its callers expect.
 */
package com.libpackfonts;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipFileUtils {
    private ZipFileUtils() {
    }

    public static void zipFile(String zipPath, String destDir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) os.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            Log.e("ZipFileUtils", "zipFile " + zipPath + ": " + e);
        }
    }
}
