/*
 * Stand-in for com.downloader.PRDownloader (not served by the registry here):
 * download(url, dirPath, fileName).build().start(listener) fetches url with OkHttp into
 * dirPath/fileName and reports on the main thread. Needs no initialize(). Requests go through
 * StorageHost, the app's one storage setting, like its other downloads.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import g3.module.homeframe.data.api.StorageHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PRDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(StorageHost.interceptor).build();

    private PRDownloader() {
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, new File(dirPath, fileName));
    }

    public static final class DownloadRequest {
        private final String url;
        private final File file;

        DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest build() {
            return this;
        }

        /** Starts the download on a worker thread. */
        public void start(OnDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String error = null;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        error = "HTTP " + response.code();
                    } else {
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                Error result = error == null ? null : new Error(error);
                main.post(() -> {
                    if (result == null) listener.onDownloadComplete();
                    else listener.onError(result);
                });
            }).start();
        }
    }
}
