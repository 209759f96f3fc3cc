/*
 * Reads an image file into a Bitmap on a worker thread and answers on the activity's main thread
 * (null when the file can't be decoded).
 */
package g3.photoframed.utils.photoeditor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class LoadDataBitmap {
    fun readBitmap(activity: Activity, path: String, onLoaded: (Bitmap?) -> Unit) {
        Thread {
            val bitmap = BitmapFactory.decodeFile(path)
            activity.runOnUiThread { onLoaded(bitmap) }
        }.start()
    }
}
