/*
 * Scales a bitmap to an exact width and height on a copy, leaving the caller's bitmap untouched.
 * Recycled input, or an exception, returns the input itself. A null copy returns null, and
 * non-positive targets return the unscaled copy.
 */
package g3.module.cartoonmodule.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log

object BitmapUtils {
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        try {
            if (bm?.isRecycled == true) {
                return bm
            }

            var mutableBitmap: Bitmap? = bm?.copy(bm.config, true)

            if (mutableBitmap != null) {
                if (newWidth > 0 && newHeight > 0) {
                    val width = mutableBitmap.width
                    val height = mutableBitmap.height

                    // Each axis gets its own factor, so the aspect ratio is not kept; for example,
                    // 500x400 to 1000x800 gives 2.0 and 2.0.
                    val scaleWidth = newWidth.toFloat() / width
                    val scaleHeight = newHeight.toFloat() / height

                    val matrix = Matrix().apply {
                        postScale(scaleWidth, scaleHeight)
                    }

                    val resizedBitmap =
                        Bitmap.createBitmap(mutableBitmap, 0, 0, width, height, matrix, true)

                    // createBitmap can return its source when no transform is needed; only a
                    // distinct result lets the intermediate copy be recycled.
                    if (resizedBitmap != mutableBitmap) {
                        mutableBitmap.recycle()
                        mutableBitmap = resizedBitmap
                    }
                }
            }

            return mutableBitmap
        } catch (ex: Exception) {
            Log.e("AlexDoe", "${ex.message}")
        }

        return bm
    }
}
