/*
 * Stand-in for com.jiajunhui.xapp.medialoader.bean.PhotoItem (MediaLoader): one image file.
 */
package com.jiajunhui.xapp.medialoader.bean;

public class PhotoItem {
    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
