/*
 * Stand-in for com.downloader.Error (PRDownloader, not served by the registry here): why a
 * download failed.
 */
package com.downloader;

public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
