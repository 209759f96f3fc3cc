/*
 * Draws a photo with the chosen hair colour laid over its hair: the colour is kept only where the
 * hair mask is opaque and drawn over the photo at the chosen strength. A photo larger than
 * LIMIT_SIZE is made smaller first. setRatio fits the photo's ratio into the maximum size and
 * reports that display size (and whether the photo was made smaller) to the listener.
 */
package com.example.libhaircolor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import kotlin.math.max
import kotlin.math.roundToInt

class DrawHairColorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    companion object {
        const val LIMIT_SIZE = 2048
    }

    interface DrawHairListener {
        fun updateSizeView(width: Int, height: Int, isLimitSizeBitmap: Boolean)
    }

    private var drawHairListener: DrawHairListener? = null
    private var bitmapOrigin: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    private var bitmapHair: Bitmap? = null
    /** The colour where the hair mask is opaque, at the photo's size; made when the photo or colour changes. */
    private var bitmapColour: Bitmap? = null
    /** Draws bitmapColour at the chosen strength (30 of 100 at first). */
    private val paintColour = Paint().apply { alpha = 30 * 255 / 100 }
    private var maxWidth = 0
    private var maxHeight = 0
    private var isLimitSize = false

    fun setDrawHairListener(listener: DrawHairListener) {
        drawHairListener = listener
    }

    fun setSizeMaxView(width: Int, height: Int) {
        maxWidth = width
        maxHeight = height
    }

    fun setBitmap(origin: Bitmap, detect: Bitmap) {
        val scale = LIMIT_SIZE.toFloat() / max(origin.width, origin.height)
        isLimitSize = scale < 1
        bitmapOrigin = if (isLimitSize) Bitmap.createScaledBitmap(origin,
            (origin.width * scale).roundToInt(), (origin.height * scale).roundToInt(), true) else origin
        bitmapMask = detect
        updateColour()
    }

    /** Reports the largest size of this ratio inside the maximum size (the photo's own without one). */
    fun setRatio(ratio: Float) {
        var width = if (maxWidth > 0) maxWidth else bitmapOrigin?.width ?: return
        var height = if (maxHeight > 0) maxHeight else bitmapOrigin!!.height
        if (width / ratio <= height) height = (width / ratio).roundToInt() else width = (height * ratio).roundToInt()
        drawHairListener?.updateSizeView(width, height, isLimitSize)
    }

    fun setBitmapHair(bitmap: Bitmap) {
        bitmapHair = bitmap
        updateColour()
    }

    /** The colour's strength, 0 to 100. */
    fun setAlpha(alpha: Int) {
        paintColour.alpha = alpha * 255 / 100
        invalidate()
    }

    fun clearAllData() {
        bitmapOrigin = null
        bitmapMask = null
        bitmapHair = null
        bitmapColour = null
        invalidate()
    }

    /** Hands on the photo with the colour over its hair, at the photo's size. */
    fun saveBitmap(onDone: (Bitmap) -> Unit) {
        val origin = bitmapOrigin ?: return
        val result = Bitmap.createBitmap(origin.width, origin.height, Bitmap.Config.ARGB_8888)
        drawHair(Canvas(result), Rect(0, 0, origin.width, origin.height))
        onDone(result)
    }

    private fun updateColour() {
        val origin = bitmapOrigin
        val mask = bitmapMask
        val hair = bitmapHair
        bitmapColour = if (origin == null || mask == null || hair == null) null else {
            val rect = Rect(0, 0, origin.width, origin.height)
            Bitmap.createBitmap(origin.width, origin.height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                canvas.drawBitmap(mask, null, rect, null)
                canvas.drawBitmap(hair, null, rect, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) })
            }
        }
        invalidate()
    }

    private fun drawHair(canvas: Canvas, rect: Rect) {
        canvas.drawBitmap(bitmapOrigin ?: return, null, rect, null)
        bitmapColour?.let { canvas.drawBitmap(it, null, rect, paintColour) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawHair(canvas, Rect(0, 0, width, height))
    }
}
