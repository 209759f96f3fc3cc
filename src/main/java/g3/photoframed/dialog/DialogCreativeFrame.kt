/*
 * Previews a frame over the user's photo on the creative-frame screen: the frame is one image file
 * or an unpacked frame folder whose images are its layers, drawn in name order. "Edit" opens the
 * editor with that frame; back or "Close" only closes the preview.
 */
package g3.photoframed.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import g3.photoframed.R
import g3.photoframed.activity.PhotoCreativeActivity

import java.io.File

import kotlin.math.max

class DialogCreativeFrame(private val activity: Activity) {
    private var dialog: Dialog? = null

    fun show(pathFrame: String, photo: Bitmap) {
        val view = View.inflate(activity, R.layout.dialog_creative_frame, null)
        view.findViewById<ImageView>(R.id.imgCreativeFramePreview).setImageBitmap(compose(pathFrame, photo))
        val preview = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        preview.setContentView(view)
        view.findViewById<View>(R.id.btnCreativeFrameClose).setOnClickListener { preview.dismiss() }
        view.findViewById<View>(R.id.btnCreativeFrameEdit).setOnClickListener {
            preview.dismiss()
            (activity as PhotoCreativeActivity).editor(pathFrame)
        }
        dialog = preview
        preview.show()
    }

    /** True when the preview was open and is now closed. */
    fun onBackPressed(): Boolean {
        val preview = dialog ?: return false
        if (!preview.isShowing) return false
        preview.dismiss()
        return true
    }

    /** The photo, centre-cropped to the first layer's size, with every layer drawn over it. */
    private fun compose(pathFrame: String, photo: Bitmap): Bitmap {
        val file = File(pathFrame)
        val files = if (file.isDirectory) file.listFiles()!!.sortedBy { it.name } else listOf(file)
        val layers = files.mapNotNull { BitmapFactory.decodeFile(it.path) }
        if (layers.isEmpty()) return photo
        val result = Bitmap.createBitmap(layers[0].width, layers[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val scale = max(result.width.toFloat() / photo.width, result.height.toFloat() / photo.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((result.width - photo.width * scale) / 2, (result.height - photo.height * scale) / 2)
        canvas.drawBitmap(photo, matrix, null)
        val bounds = Rect(0, 0, result.width, result.height)
        layers.forEach { canvas.drawBitmap(it, null, bounds, null) }
        return result
    }
}
