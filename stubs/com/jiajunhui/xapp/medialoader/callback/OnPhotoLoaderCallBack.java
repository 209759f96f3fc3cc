/*
 * Stand-in for com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack (MediaLoader, not
 * served by the registry here). An interface here: the caller writes `object : OnPhotoLoaderCallBack`.
 */
package com.jiajunhui.xapp.medialoader.callback;

import com.jiajunhui.xapp.medialoader.bean.PhotoResult;

public interface OnPhotoLoaderCallBack {
    void onResult(PhotoResult photoResult);
}
