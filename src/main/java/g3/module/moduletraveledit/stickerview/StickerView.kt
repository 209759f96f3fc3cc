/*
 * The travel editor's canvas: a background photo fitted into the size the host gives (setSizeView),
 * with person stickers over it. A touch selects the top sticker under the finger, or none, and a
 * drag moves the selected one. Each sticker has a mode: 1 is plain (the blur tab, whose value
 * blurs the background photo), 2 to 7 blend it onto the photo (overlay, multiply, lighten, screen,
 * darken, add) with its value (0-100) as opacity. The selected sticker is framed, except in save
 * mode, which is what a capture of the view wants.
 */
package g3.module.moduletraveledit.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface ImageListener {
        /** The fitted size of the background photo. */
        fun getHeight(mHeightNew: Int, widthBitmap: Int)
        fun isSelectStickerView(checkMode: Int)
        fun isUnSelectStickerView()
        /** The selected sticker is being moved. */
        fun checkSizeSticker()
    }

    class Sticker(val bitmap: Bitmap, val matrix: Matrix, var mode: Int, var value: Int)

    companion object {
        private val MODES = arrayOf(null, null, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.LIGHTEN,
            PorterDuff.Mode.SCREEN, PorterDuff.Mode.DARKEN, PorterDuff.Mode.ADD)
    }

    val stickers = ArrayList<Sticker>()
    var selected: Sticker? = null
        private set
    /** The blur tab's value, 0 (sharp) to 100. */
    var blur = 0
        private set
    private var mode = 1
    private var value = 100
    private var photo: Bitmap? = null
    private var blurred: Bitmap? = null
    private var maxWidth = 0
    private var maxHeight = 0
    private var isSave = false
    private var listener: ImageListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val multiply = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY) }
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 3f }

    fun setCallbackImageManager(listener: ImageListener) {
        this.listener = listener
    }

    fun setSizeView(width: Int, height: Int) {
        maxWidth = width
        maxHeight = height
    }

    fun setBitmap(bitmap: Bitmap) {
        photo = bitmap
        updateBlur()
        val scale = min(maxWidth / bitmap.width.toFloat(), maxHeight / bitmap.height.toFloat())
        listener?.getHeight((bitmap.height * scale).toInt(), (bitmap.width * scale).toInt())
        invalidate()
    }

    /** Adds the person in the middle, at 60% of the view's size, and selects it. */
    fun setBitmapPeople(bitmap: Bitmap) {
        val w = if (width > 0) width else maxWidth
        val h = if (height > 0) height else maxHeight
        val scale = 0.6f * min(w / bitmap.width.toFloat(), h / bitmap.height.toFloat())
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate((w - bitmap.width * scale) / 2, (h - bitmap.height * scale) / 2)
        add(Sticker(bitmap, matrix, mode, value))
    }

    fun doDeleteSticker() {
        selected?.let {
            stickers.remove(it)
            select(null)
        }
    }

    /** A copy of the selected sticker, a little lower right, selected. */
    fun copyBitmap() {
        selected?.let {
            val matrix = Matrix(it.matrix)
            matrix.postTranslate(width * 0.05f, height * 0.05f)
            add(Sticker(it.bitmap, matrix, it.mode, it.value))
        }
    }

    fun flipX() {
        selected?.let {
            val box = bounds(it)
            it.matrix.postScale(-1f, 1f, box.centerX(), box.centerY())
            invalidate()
        }
    }

    fun setTypeBlur() = setCallBackAction(1)

    fun setCallBackAction(mode: Int) {
        this.mode = mode
        selected?.mode = mode
        invalidate()
    }

    fun setProgress(value: String, isBlur: Boolean) {
        if (isBlur) {
            blur = value.toInt()
            updateBlur()
        } else {
            this.value = value.toInt()
            selected?.value = this.value
        }
        invalidate()
    }

    fun setIsSave(isSave: Boolean) {
        this.isSave = isSave
        invalidate()
    }

    private fun add(sticker: Sticker) {
        stickers.add(sticker)
        select(sticker)
    }

    private fun select(sticker: Sticker?) {
        selected = sticker
        invalidate()
        if (sticker != null) listener?.isSelectStickerView(sticker.mode) else listener?.isUnSelectStickerView()
    }

    private fun bounds(sticker: Sticker): RectF {
        val box = RectF(0f, 0f, sticker.bitmap.width.toFloat(), sticker.bitmap.height.toFloat())
        sticker.matrix.mapRect(box)
        return box
    }

    /** The photo shrunk by 1 + blur/10: drawn back at full size with filtering, it shows blurred. */
    private fun updateBlur() {
        val p = photo ?: return
        val factor = 1 + blur / 10
        blurred = if (factor == 1) null else Bitmap.createScaledBitmap(p, max(1, p.width / factor), max(1, p.height / factor), true)
    }

    override fun onDraw(canvas: Canvas) {
        val p = blurred ?: photo ?: return
        paint.xfermode = null
        paint.alpha = 255
        canvas.drawBitmap(p, null, Rect(0, 0, width, height), paint)
        for (sticker in stickers) {
            paint.alpha = if (sticker.mode == 1) 255 else sticker.value * 255 / 100
            if (MODES[sticker.mode] == PorterDuff.Mode.MULTIPLY) {
                // Porter-Duff multiply also multiplies the alphas: the photo is multiplied instead by
                // the person laid over white, which leaves it as it is (and opaque) around the person
                paint.xfermode = null
                canvas.saveLayer(bounds(sticker), multiply)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint)
                canvas.restore()
            } else {
                paint.xfermode = MODES[sticker.mode]?.let { PorterDuffXfermode(it) }
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint)
            }
        }
        selected?.takeIf { !isSave }?.let { canvas.drawRect(bounds(it), framePaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                select(stickers.lastOrNull { bounds(it).contains(event.x, event.y) })
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> selected?.let {
                it.matrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
                listener?.checkSizeSticker()
            }
        }
        return true
    }
}
