/*
 * The photo editor. It opens in the mode its caller sends (BUNDLE_KEY_TYPE_PHOTO_EDITOR): one
 * photo, a photo under a classic frame, a collage of the picked photos in a plain grid, or a
 * creative frame composed from its unzipped folder. The edited picture is what render() draws.
 */
package g3.photoframed.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import g3.photoframed.R
import g3.photoframed.enums.TypePhotoEditor

import kotlinx.android.synthetic.main.activity_photo_editor.*

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class PhotoEditorActivity : AppCompatActivity() {
    companion object {
        /** Side of one collage cell, in pixels. */
        const val CELL = 512
    }

    private var type = TypePhotoEditor.PHOTO_EDITOR
    /** The photos being edited: one, or the collage's; tools act on photos[index]. */
    private val photos = mutableListOf<Bitmap>()
    private var index = 0
    private var frame: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)
        type = intent.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR") as TypePhotoEditor? ?: TypePhotoEditor.PHOTO_EDITOR
        val paths = when (type) {
            TypePhotoEditor.PHOTO_COLLAGE -> intent.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK") ?: arrayListOf()
            else -> listOfNotNull(intent.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"))
        }
        paths.mapNotNullTo(photos) { BitmapFactory.decodeFile(it) }
        index = intent.getIntExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
        if (type == TypePhotoEditor.PHOTO_FRAME) {
            frame = intent.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME")?.let { BitmapFactory.decodeFile(it) }
        }
        btnEditorBack.setOnClickListener { finish() }
        refresh()
    }

    private fun refresh() {
        imgEditorContent.setImageBitmap(render())
    }

    /**
     * The edited picture: the photos centre-cropped into a grid of cells (one cell the photo's own
     * size, or the frame's), with the frame drawn over them.
     */
    fun render(): Bitmap? {
        if (photos.isEmpty()) return frame
        val columns = ceil(sqrt(photos.size.toDouble())).toInt()
        val rows = (photos.size + columns - 1) / columns
        val (cellWidth, cellHeight) = frame?.let { it.width to it.height }
            ?: if (photos.size == 1) photos[0].width to photos[0].height else CELL to CELL
        val result = Bitmap.createBitmap(cellWidth * columns, cellHeight * rows, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        photos.forEachIndexed { i, photo ->
            val left = i % columns * cellWidth
            val top = i / columns * cellHeight
            drawCropped(canvas, photo, Rect(left, top, left + cellWidth, top + cellHeight))
        }
        frame?.let { canvas.drawBitmap(it, null, Rect(0, 0, result.width, result.height), null) }
        return result
    }

    private fun drawCropped(canvas: Canvas, photo: Bitmap, cell: Rect) {
        val scale = max(cell.width().toFloat() / photo.width, cell.height().toFloat() / photo.height)
        val width = min(photo.width, (cell.width() / scale).toInt())
        val height = min(photo.height, (cell.height() / scale).toInt())
        val left = (photo.width - width) / 2
        val top = (photo.height - height) / 2
        canvas.drawBitmap(photo, Rect(left, top, left + width, top + height), cell, null)
    }
}
