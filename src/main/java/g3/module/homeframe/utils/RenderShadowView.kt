/*
 * Draws a soft coloured rounded-rectangle shadow and blends the source image over it, returning a
 * new bitmap 20 px taller than the source. renderBitmap builds the shadow bitmap first, paints it
 * faint, then overlays the original at higher opacity.
 */
package g3.module.homeframe.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

class RenderShadowView {
    fun renderBitmap(bitmapOrigin: Bitmap, colorShadow: String): Bitmap {
        // The extra 20 px below leave room for the shadow's 5 px drop and blur; a 300x200 source
        // yields 300x220.
        val bitmap =
            Bitmap.createBitmap(bitmapOrigin.width, bitmapOrigin.height + 20, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shadowBitmap = createBitmapShadow(bitmapOrigin, colorShadow)
        paint.alpha = 50

        canvas.drawBitmap(shadowBitmap, 0f, 0f, paint)
        // Alpha 200 of 255 with OVERLAY mode blends the image into the faint shadow beneath
        // instead of covering it.
        paint.alpha = 200

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        canvas.drawBitmap(bitmapOrigin, 0f, 0f, paint)
        return bitmap
    }

    private fun createBitmapShadow(bitmapOrigin: Bitmap, colorShadow: String): Bitmap {
        val bitmap =
            Bitmap.createBitmap(bitmapOrigin.width, bitmapOrigin.height + 20, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // colorShadow must be a format Color.parseColor accepts, or the call throws. The shadow
        // has blur radius 20, drops 5 px down and has 60 px corners.
        paint.setShadowLayer(20f, 0f, 5f, Color.parseColor(colorShadow))
        paint.color = Color.parseColor(colorShadow)
        canvas.drawRoundRect(
            RectF(0f, 0f, bitmapOrigin.width.toFloat(), bitmapOrigin.height.toFloat()),
            60f, 60f, paint
        )
        return bitmap
    }
}
