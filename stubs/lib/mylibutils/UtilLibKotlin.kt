/*
 * Stand-in for lib.mylibutils.UtilLibKotlin of the app maker's utility library: saves a bitmap in
 * the app's internal storage, converts dp to pixels.
 */
package lib.mylibutils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream

class UtilLibKotlin {
    companion object {
        /** Writes bitmap as name into the app's private "imageDir"; returns its path, or null on failure. */
        @JvmStatic
        @JvmOverloads
        fun saveToInternalStorage(
            context: Context, bitmap: Bitmap, name: String, isReplace: Boolean,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
        ): String? {
            val file = File(context.getDir("imageDir", Context.MODE_PRIVATE), name)
            if (!isReplace && file.exists()) return file.absolutePath
            return try {
                FileOutputStream(file).use { bitmap.compress(format, 100, it) }
                file.absolutePath
            } catch (e: Exception) {
                Log.e("UtilLibKotlin", "saveToInternalStorage: $e")
                null
            }
        }

        @JvmStatic
        fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
    }
}
