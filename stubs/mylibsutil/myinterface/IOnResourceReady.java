/*
 * Stand-in for mylibsutil.myinterface.IOnResourceReady of the app maker's utility library: the
 * outcome of ExtraUtils.downloadImage.
 */
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();

    void onLoadCleared();
}
