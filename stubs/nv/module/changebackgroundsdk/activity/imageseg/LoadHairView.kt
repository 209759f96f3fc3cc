/*
 * Stand-in for the background-changer SDK's hair detection (nv.module.changebackgroundsdk, an
 * on-device segmentation model; not served): createView decodes the photo at path on a worker
 * thread and answers on the main thread with the photo and a hair mask that is opaque over the
 * photo's upper part (an ellipse over its top two fifths) and clear elsewhere.
 */
package nv.module.changebackgroundsdk.activity.imageseg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper

class LoadHairView(context: Context, private val onDone: (Bitmap, Bitmap) -> Unit) {
    fun createView(path: String) {
        Thread {
            val origin = BitmapFactory.decodeFile(path) ?: return@Thread
            val mask = Bitmap.createBitmap(origin.width, origin.height, Bitmap.Config.ARGB_8888)
            Canvas(mask).drawOval(RectF(0f, 0f, origin.width.toFloat(), origin.height * 0.4f),
                Paint().apply { color = Color.WHITE })
            Handler(Looper.getMainLooper()).post { onDone(origin, mask) }
        }.start()
    }
}
