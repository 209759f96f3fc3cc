/*
 * Stand-in for com.jiajunhui.xapp.medialoader.bean.PhotoFolder (MediaLoader): the images of one
 * folder; its name is the folder's directory name.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder {
    private final String name;
    private final List<PhotoItem> items = new ArrayList<>();

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoItem> getItems() {
        return items;
    }
}
