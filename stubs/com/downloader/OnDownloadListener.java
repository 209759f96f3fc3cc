/*
 * Stand-in for com.downloader.OnDownloadListener (PRDownloader, not served by the registry here).
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
