/*
 * Stand-in for com.jiajunhui.xapp.medialoader.bean.PhotoResult (MediaLoader): the image folders found.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.util.List;

public class PhotoResult {
    private final List<PhotoFolder> folders;

    public PhotoResult(List<PhotoFolder> folders) {
        this.folders = folders;
    }

    public List<PhotoFolder> getFolders() {
        return folders;
    }
}
