/*
 * Composes a framed photo from a background, a mask, a movable cut-out of a person and a stack of
 * overlay frames, and lets the user drag, pinch and rotate that cut-out. setBitmap must run first:
 * it fits the background to the view, builds the blurred copy that the person layers are cut from,
 * and records the size that setListBitmap later scales the frames to. onDraw and
 * saveCanvasToBitmap stack the same layers in the same order: background, blended person,
 * background punched out by the mask, then each frame with its own blend mode. Touch events edit
 * matrixElement, which places the person in every layer that draws it.
 */
package g3.photoframed.creativeframe.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuff.Mode.SRC_IN
import android.graphics.PorterDuff.Mode.SRC_OUT
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import g3.module.homeframe.utils.BaseRx

import g3.module.modulesky.ui.customview.BitmapUtils
import g3.photoframed.R
import g3.photoframed.creativeframe.data.entities.DataModeFrame

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

class CreativeFrameView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private val paintMode = Paint()

    private var bitmapBlurSky: Bitmap? = null
    private var bitmapBackground: Bitmap? = null
    private var bitmapBackgroundOrigin: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    /**
     * Used in place of the incoming mask when all four corners of that mask are non-transparent.
     */
    private val bitmapMaksDefault = BitmapFactory.decodeResource(context.resources, R.drawable.layer_2_mask)
    private var bitmapOverlay: Bitmap? = null

    private var bitmapMaskCut: Bitmap? = null
    private var bitmapTranPeople: Bitmap? = null

    /**
     * Setting this resets both placement matrices and fits the image inside withView by heightView
     * with its aspect ratio kept; a null value throws, and bitmapBackground must already be set.
     * The x offset comes out at about zero because the resized width matches newWidth, while y
     * centres the person on the background. Example: view 1080x1920 and a 2000x1000 image give sx
     * 2 and scaleWidth 540, so it becomes 1080x540.
     */
    var bitmapPeople: Bitmap? = null
        set(value) {
            field = value
            savedElement = Matrix()
            matrixElement = Matrix()

            val sx = value!!.width.toFloat() / value.height.toFloat()
            var newWidth = withView.toInt()
            var newHeight = heightView.toInt()
            val scaleWidth = (newWidth / sx)
            if (scaleWidth <= newHeight) {
                newHeight = scaleWidth.roundToInt()
            } else {
                newWidth = (newHeight * sx).roundToInt()
            }

            field =
                    getResizedBitmap(field, newHeight, newWidth)

            matrixElement.setTranslate(
                    field!!.width / 2f - newWidth / 2f,
                    bitmapBackground!!.height / 2f - field!!.height / 2f
            )

            bitmapTranPeople = Bitmap.createBitmap(field!!.width, field!!.height, Bitmap.Config.ARGB_8888)
            invalidate()
        }

    /**
     * Blend mode and alpha used to lay the blurred person over the plain person in maskBlurPeople.
     */
    private var modeSky: PorterDuff.Mode = PorterDuff.Mode.OVERLAY
    private var progressModeSky = 30
    private var paintBlurMask = Paint()

    private var heightList = 0
    private var widthList = 0
    private var listBitmaps: MutableList<DataModeFrame> = mutableListOf()

    /**
     * Pointer positions captured on the second finger down; set back to null when a finger lifts,
     * which stops rotation.
     */
    private var lastEvent: FloatArray? = null
    private var mid = PointF()
    private var dx = 0f
    private var dy = 0f
    private var oldDist = 1f
    private var oldRot = 0f
    private var newRot = 0f
    private var isShowDefault = false
    private var modeView = NONE
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * View size supplied by setSizeView; every fit and every centring offset uses these rather
     * than the measured size.
     */
    private var withView = 0F
    private var heightView = 0F
    /**
     * savedElement holds the matrix at gesture start, so each move rebuilds matrixElement from it
     * instead of adding to the previous move.
     */
    private var savedElement = Matrix()
    private var matrixElement = Matrix()
    private var ratio = 0f
    private var newWidth = 0
    private var newHeight = 0

    /**
     * Maps a 0 to 100 slider onto a paint alpha of 0 to 255, e.g. 30 gives 76. The initial value
     * of 30 is used as a raw alpha.
     */
    fun setProgressModeSky(progress: Int) {
        progressModeSky = (progress * 2.55).toInt()
        invalidate()
    }

    fun setModeSky(mode: PorterDuff.Mode) {
        modeSky = mode
        invalidate()
    }

    init {
        matrixElement.setTranslate(0f, 0f)
    }

    /**
     * Drops the first two entries and scales the rest to the size recorded by setBitmap; before
     * that call the size is 0 and getResizedBitmap returns them unscaled. The work runs on the io
     * scheduler into a new list, which replaces the drawn one on the main thread before the redraw;
     * errors go to an empty handler.
     */
    fun setListBitmap(listBitmap: List<DataModeFrame>) {
        val rx = BaseRx()
        rx.composite.add(
                Observable.create<MutableList<DataModeFrame>> {
                    val frames = mutableListOf<DataModeFrame>()
                    for (i in 2 until listBitmap.size) {
                        listBitmap[i].bitmap = getResizedBitmap(listBitmap[i].bitmap, heightList, widthList)!!
                        frames.add(listBitmap[i])
                    }
                    it.onNext(frames)
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    listBitmaps = it
                    invalidate()
                    rx.composite.dispose()
                }, {
                })
        )
    }

    /**
     * Steps run in this order: the mask is swapped before it is resized, the caller gets the
     * fitted size and background before the blur is built, and the blur and resizes all run on the
     * calling thread.
     */
    fun setBitmap(
            bmBackground: Bitmap,
            bmMask: Bitmap,
            bmOverlay: Bitmap,
            onResizeSuccess: (width: Int, height: Int, background: Bitmap) -> Unit
    ) {
        // Clearing the cached cut-out makes onDraw rebuild it from the new background and mask.
        bitmapMaskCut = null
        bitmapBackgroundOrigin = bmBackground
        bitmapOverlay = bmOverlay
        bitmapMask = bmMask
        bitmapBackground = bmBackground

        val sx = bitmapBackground!!.width.toFloat() / bitmapBackground!!.height.toFloat()
        var newWidth = withView.toInt()
        var newHeight = heightView.toInt()
        val scaleWidth = (newWidth / sx)
        if (scaleWidth <= newHeight) {
            newHeight = scaleWidth.roundToInt()
        } else {
            newWidth = (newHeight * sx).roundToInt()
        }
        bitmapBackground = getResizedBitmap(bitmapBackground, newHeight, newWidth)

        if (isMaskFull(bitmapMask!!)) bitmapMask = bitmapMaksDefault

        onResizeSuccess(newWidth, newHeight, bitmapBackground!!)

        // Four passes at radius 25, each on a mutable copy, give a much stronger blur than a
        // single pass.
        bitmapBlurSky = BitmapUtils().blurBitmap(context, bitmapBackground!!.copy(bitmapBackground!!.config, true), 25)
        bitmapBlurSky = BitmapUtils().blurBitmap(context, bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true), 25)
        bitmapBlurSky = BitmapUtils().blurBitmap(context, bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true), 25)
        bitmapBlurSky = BitmapUtils().blurBitmap(context, bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true), 25)

        heightList = newHeight
        widthList = newWidth

        bitmapMask = getResizedBitmap(bitmapMask, newHeight, newWidth)
        bitmapOverlay = getResizedBitmap(bitmapOverlay, newHeight, newWidth)

        invalidate()
    }

    /**
     * Only the four corner pixels are tested; any corner equal to 0 counts the mask as not full.
     */
    private fun isMaskFull(bitmap: Bitmap): Boolean = bitmap.getPixel(0, 0) != 0 && bitmap.getPixel(bitmap.width - 1, 0) != 0
            && bitmap.getPixel(0, bitmap.height - 1) != 0 && bitmap.getPixel(bitmap.width - 1, bitmap.height - 1) != 0

    private fun bitmapTran(): Bitmap {
        val newBitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        if (bitmapMask != null)  canvas.drawBitmap(bitmapMask!!, 0f, -1f, Paint())

        return newBitmap
    }

    fun saveBitmap() {
        val bit = bitmapMask?.copy(bitmapMask!!.config, true)
        val canvas = bitmapMask?.let { Canvas(it) }
        canvas!!.drawColor(Color.TRANSPARENT)
        bitmapMask = bit
        invalidate()
    }

    /**
     * Draws the same layers as onDraw but at the origin, at the size of the fitted background,
     * which must already be set.
     */
    fun saveCanvasToBitmap(): Bitmap {
        val temp = bitmapBackground
        val bit = Bitmap.createBitmap(temp!!.width, temp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bit)

        paintMode.xfermode = null
        if (temp != null)
            canvas.drawBitmap(temp, 0F, 0F, paintMode)

        if (bitmapPeople != null) {
            val mask = maskBlurPeople()
            mask?.let { canvas.drawBitmap(mask, 0F, 0F, paintMode) }
        }
        getBitmapBackground()?.let { canvas.drawBitmap(it, 0F, 0F, paintMode) }

        // A frame with a null mode keeps the blend mode of the frame before it.
        for (i in 0 until listBitmaps.size) {
            if (listBitmaps[i].mode != null)
                paintMode.xfermode = PorterDuffXfermode(listBitmaps[i].mode)
            canvas.drawBitmap(listBitmaps[i].bitmap, 0f, 0f, paintMode)
        }
        return bit
    }

    fun setSizeView(with: Float, height: Float) {
        withView = with
        heightView = height
        requestLayout()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    /**
     * Fits the requested ratio inside the view size. Example: ratio 0.75 and view 1080x1920 give
     * scaleWidth 1440, below 1920, so the view measures 1080x1440.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            val width = withView.toInt()
            val height = heightView.toInt()
            val scaleWidth = (width / ratio)
            if (scaleWidth < height) {
                newWidth = width
                newHeight = (width / ratio).roundToInt()
            } else {
                newHeight = height
                newWidth = (height * ratio).roundToInt()
            }

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            )
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paintMode.xfermode = null

        bitmapBackground?.let {
            canvas.drawBitmap(
                    it,
                    (withView - it.width) / 2F,
                    (heightView - it.height) / 2F,
                    paintMode
            )
            // The cut-out is computed once and reused until setBitmap clears it.
            if (bitmapMaskCut == null) bitmapMaskCut = getBitmapBackground()
        }

        if (bitmapPeople != null) {
            val bit = maskBlurPeople()
            bit?.let {
                canvas.drawBitmap(
                        it,
                        (withView - it.width) / 2F,
                        (heightView - it.height) / 2F,
                        paintMode
                )
            }
        }
        bitmapMaskCut?.let {
            canvas.drawBitmap(
                    it,
                    (withView - it.width) / 2F,
                    (heightView - it.height) / 2F,
                    paintMode
            )
        }

        for (i in 0 until listBitmaps.size) {
            if (listBitmaps[i].mode != null)
                paintMode.xfermode = PorterDuffXfermode(listBitmaps[i].mode)
            canvas.drawBitmap(
                    listBitmaps[i].bitmap,
                    (withView - listBitmaps[i].bitmap.width) / 2F,
                    (heightView - listBitmaps[i].bitmap.height) / 2F,
                    paintMode
            )
        }
    }

    /**
     * Starts from the plain person layer, then lays the blurred person on top with modeSky at
     * alpha progressModeSky, so the slider fades the blur effect in and out.
     */
    private fun maskBlurPeople(): Bitmap? {
        val mask = bitmapMaskDefault()
        val bitmapFliter = bitmapMaskFilterOrigin()
        val paint = Paint()
        val canvas = mask?.let { Canvas(it) }
        if (canvas != null && mask != null) canvas.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(modeSky)
        paint.alpha = progressModeSky
        if (canvas != null) canvas.drawBitmap(bitmapFliter, 0F, 0F, paint)
        return mask
    }

    /**
     * Paints the blurred background into a copy of the empty person-sized bitmap, then keeps it
     * only where the person is drawn.
     */
    private fun peopleMaskBackground(): Bitmap? {
        val bitmap = bitmapTranPeople?.copy(bitmapTranPeople!!.config, true)
        val paint = Paint()
        val canvas = bitmap?.let { Canvas(it) }
        if (bitmapBlurSky != null && canvas != null) canvas.drawBitmap(bitmapBlurSky!!, 0F, 0F, paint)
        paint.xfermode = PorterDuffXfermode(SRC_IN)
        if (bitmapPeople != null && canvas != null) canvas.drawBitmap(bitmapPeople!!, matrixElement, paint)
        return bitmap
    }

    /**
     * SRC_IN keeps the blurred background only where the person layer is opaque, giving a blurred
     * silhouette of the person in its current position.
     */
    private fun bitmapMaskFilterOrigin(): Bitmap {
        val paint = Paint()
        val bitmapMaskBg = bitmapMaskDefault()
        val bitmapFliter = bitmapMaskBg.copy(bitmapMaskBg.config, true)
        val canvas = Canvas(bitmapFliter)

        canvas.drawBitmap(bitmapMaskBg, 0F, 0F, paint)
        paint.xfermode = PorterDuffXfermode(SRC_IN)
        canvas.drawBitmap(bitmapBlurSky!!, 0F, 0F, paint)

        return bitmapFliter
    }

    /**
     * Returns a transparent bitmap the size of the blurred background with the person drawn
     * through matrixElement, or left empty if no person is set.
     */
    private fun bitmapMaskDefault(): Bitmap {
        val paint = Paint()
        val bitmapBG = bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true)
        val canvas = Canvas(bitmapBG)
        bitmapBG.eraseColor(0)
        if (bitmapPeople != null)
            canvas.drawBitmap(bitmapPeople!!, matrixElement, paint)
        return bitmapBG
    }

    /**
     * The mask is first drawn onto its own copy, then SRC_OUT keeps background pixels only where
     * that mask is transparent, so opaque mask areas become holes that show the layers drawn
     * before it.
     */
    private fun getBitmapBackground(): Bitmap? {
        val paint = Paint()
        val maskBitmap = bitmapMask?.copy(bitmapMask!!.config, true)
        val canvas = maskBitmap?.let { Canvas(it) }
        if (canvas != null && maskBitmap != null) canvas.drawBitmap(maskBitmap, 0F, 0F, paint)
        paint.xfermode = PorterDuffXfermode(SRC_OUT)
        if (bitmapBackground != null && canvas != null) canvas.drawBitmap(bitmapBackground!!, 0F, 0F, paint)
        return maskBitmap
    }

    /**
     * Returns the input unchanged when it is null or a target side is zero or negative. Each axis
     * is scaled on its own, so callers must pass an already fitted size to keep the aspect ratio.
     * Note that height comes before width.
     */
    private fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null || newHeight <= 0 || newWidth <= 0) return bm
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking with 0xff removes the pointer index, so second-finger events match the plain
        // action constants.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                actionPointerDown(event)
            }
            // Lifting any finger ends both drag and zoom; moves then do nothing until a new
            // first-finger down.
            MotionEvent.ACTION_POINTER_UP -> {
                modeView = NONE
                lastEvent = null
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
            }
            // Consumed without changing the mode, which stays as it was until the next down.
            MotionEvent.ACTION_UP -> {
            }
            else -> return false
        }
        return true
    }

    private fun onActionDown(event: MotionEvent) {
        touchStartX = event.x
        touchStartY = event.y
        savedElement.set(matrixElement)
        modeView = DRAG
    }

    private fun actionPointerDown(event: MotionEvent) {
        // Fingers closer than 10 pixels do not start a zoom, but the rotation start point is still
        // recorded.
        oldDist = ZoomImageUtil.spacing(event)
        if (oldDist > 10f) {
            savedElement.set(matrixElement)
            ZoomImageUtil.midPoint(mid, event)
            modeView = ZOOM
        }
        lastEvent = FloatArray(4)
        lastEvent!![0] = event.getX(0)
        lastEvent!![1] = event.getX(1)
        lastEvent!![2] = event.getY(0)
        lastEvent!![3] = event.getY(1)
        oldRot = ZoomImageUtil.rotation(event)
    }

    private fun onActionMove(event: MotionEvent) {
        // The offset is measured from the first finger's down point and applied to the saved
        // matrix, so it does not build up across move events.
        dx = event.x - touchStartX
        dy = event.y - touchStartY
        if (modeView == DRAG) {
            matrixElement.set(savedElement)
            matrixElement.postTranslate(dx, dy)
        }
        if (modeView == ZOOM) {
            val newDist: Float = ZoomImageUtil.spacing(event)
            if (newDist > 10f) {
                matrixElement.set(savedElement)
                var scale: Float = newDist / oldDist
                // Pinch scale is clamped to at least 0.1 of the size at gesture start, e.g.
                // fingers moving from 200 to 10 pixels apart give 0.05, raised to 0.1.
                if (scale < LIMIT_ZOOM_OUT)
                    scale = LIMIT_ZOOM_OUT

                matrixElement.postScale(scale, scale, mid.x, mid.y)
            }

            if (lastEvent != null && event.pointerCount >= 2) {
                newRot = ZoomImageUtil.rotation(event)
                // Rotation is the angle change since the second finger went down, applied about
                // the pinch midpoint after any scaling.
                matrixElement.postRotate(newRot - oldRot, mid.x, mid.y)
            }
        }
        invalidate()
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
        const val LIMIT_ZOOM_OUT = 0.1f
    }
}
