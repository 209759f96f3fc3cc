/*
 * Layers two bitmaps in one image view: an original drawn opaque, then a style bitmap drawn over
 * it with a chosen Porter-Duff mode and alpha. When a nonzero ratio is set, measuring fixes the
 * view to the largest box of that ratio inside the given bounds and rescales both bitmaps to that
 * box, so onDraw can draw them at the origin without scaling. Callers set the ratio first, then
 * pass bitmaps together with the bounding size, which requests the layout that performs the
 * resize. A listener is told after each finished draw.
 */
package g3.module.cartoonmodule.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import g3.module.cartoonmodule.utils.BitmapUtils
import kotlin.math.roundToInt

class CartoonCustomImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    private var bitmapOrigin: Bitmap? = null
    private var bitmapStyle: Bitmap? = null
    /**
     * Bounding width and height from the last sized setter; only onMeasure reads them.
     */
    private var withView = 0f
    private var heightView = 0f
    /**
     * Width over height; 0 leaves measuring to the superclass and skips all resizing.
     */
    private var ratio = 0f
    private var cartoonCustomListener: CartoonCustomListener? = null

    interface CartoonCustomListener {
        fun drawSuccess()
    }

    private val paintOrigin = Paint()
    private var opacityValue = 255
    private var modeValue: PorterDuff.Mode = PorterDuff.Mode.SRC_OVER

    init {
        paintOrigin.apply {
            isAntiAlias = true
        }
    }

    /**
     * Takes effect on the next measure pass only, because no layout is requested here.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }

    fun setBitmapOrigin(bitmap: Bitmap, withView: Int, heightView: Int) {
        this.bitmapOrigin = bitmap
        this.withView = withView.toFloat()
        this.heightView = heightView.toFloat()
        requestLayout()
    }

    fun setBitmapStyle(bitmap: Bitmap, withView: Int, heightView: Int) {
        this.bitmapStyle = bitmap
        this.withView = withView.toFloat()
        this.heightView = heightView.toFloat()
        requestLayout()
    }

    /**
     * Only redraws, so this bitmap is drawn at its own size until a later measure pass resizes it.
     */
    fun setBitmapStyle(bitmap: Bitmap) {
        this.bitmapStyle = bitmap
        invalidate()
    }

    fun setOpacity(opacity: Int) {
        this.opacityValue = opacity
        invalidate()
    }

    fun setPorterDuffXfermode(mode: PorterDuff.Mode) {
        this.modeValue = mode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset clears the xfermode left from the previous frame, so the original always draws in
        // plain source-over mode at full alpha.
        paintOrigin.reset()
        paintOrigin.alpha = 255
        bitmapOrigin?.let { canvas.drawBitmap(it, 0f, 0f, paintOrigin) }
        paintOrigin.xfermode = PorterDuffXfermode(modeValue)
        paintOrigin.alpha = opacityValue
        bitmapStyle?.let { canvas.drawBitmap(it, 0f, 0f, paintOrigin) }
        // Called after every frame, even when neither bitmap is set.
        cartoonCustomListener?.run {
            this.drawSuccess()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            val factorX: Int = withView.toInt()
            val factorY: Int = heightView.toInt()

            // Fit the largest size with the given ratio inside withView x heightView
            val ratioWithFactorY: Int =
                if ((factorX.toFloat() / ratio) < factorY) (factorX.toFloat() / ratio).roundToInt() else factorY
            // Holds the width. For example, bounds of 1000x800 with ratio 1.5 give 1000/1.5 =
            // 666.67, which is less than 800, so the height is 667 and the width 1000. With ratio
            // 1.0, 1000 is not less than 800, so the height is 800 and the width 800*1.0 = 800.
            val ratioHeightFactorX: Int =
                if ((factorX.toFloat() / ratio) < factorY) factorX else (factorY * ratio).roundToInt()

            super.onMeasure(
                MeasureSpec.makeMeasureSpec(ratioHeightFactorX, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ratioWithFactorY, MeasureSpec.EXACTLY)
            )

            // The height is passed before the width to match the helper's parameter order. The
            // fields are overwritten, so every later measure pass rescales the bitmaps the
            // previous pass produced.
            bitmapOrigin = BitmapUtils.getResizedBitmap(bitmapOrigin, ratioWithFactorY, ratioHeightFactorX)
            bitmapStyle = BitmapUtils.getResizedBitmap(bitmapStyle, ratioWithFactorY, ratioHeightFactorX)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setCartoonCustomListener(callback: CartoonCustomListener) {
        this.cartoonCustomListener = callback
    }
}
