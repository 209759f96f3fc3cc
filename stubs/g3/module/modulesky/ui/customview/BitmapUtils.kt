/*
 * Stand-in for the sky module's BitmapUtils (g3.module.modulesky, outside code; on a device a
 * RenderScript blur): blurBitmap blurs the bitmap in place with a box blur of the given radius,
 * one horizontal and one vertical pass, and returns it.
 */
package g3.module.modulesky.ui.customview

import android.content.Context
import android.graphics.Bitmap

class BitmapUtils {
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        val turned = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        boxPass(pixels, turned, width, height, radius)
        boxPass(turned, pixels, height, width, radius)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** Averages each row over 2 * radius + 1 pixels (edges repeated) and writes it as a column of dst. */
    private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int) {
        val size = 2 * radius + 1
        for (y in 0 until height) {
            val row = y * width
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            for (i in -radius..radius) {
                val p = src[row + i.coerceIn(0, width - 1)]
                a += p ushr 24; r += p shr 16 and 0xFF; g += p shr 8 and 0xFF; b += p and 0xFF
            }
            for (x in 0 until width) {
                dst[x * height + y] = (a / size shl 24) or (r / size shl 16) or (g / size shl 8) or (b / size)
                val out = src[row + (x - radius).coerceAtLeast(0)]
                val next = src[row + (x + radius + 1).coerceAtMost(width - 1)]
                a += (next ushr 24) - (out ushr 24)
                r += (next shr 16 and 0xFF) - (out shr 16 and 0xFF)
                g += (next shr 8 and 0xFF) - (out shr 8 and 0xFF)
                b += (next and 0xFF) - (out and 0xFF)
            }
        }
    }
}
