/*
 * Shared part of the stand-ins for the feature modules' screens (sky, portrait, cut-out, drip,
 * brush, double exposure, spiral, blender, PIP, motion, mirror, auto filter, background changer):
 * no image-processing SDK. The screen shows the photo it was given (extra PATH, a second one under
 * PATH_SECOND); Done writes the output image (the first photo, the second drawn over it at half
 * opacity, under a colour tint) into the app's files and finishes with RESULT_OK and the result
 * its module's caller reads; Edit (for the modules whose caller reads an editor choice) does the
 * same with the editor choice. Back finishes with RESULT_CANCELED, Android's default.
 */
package featurestandin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import g3.photoframed.R

import java.io.File
import java.io.FileOutputStream

abstract class PlainFeatureActivity : AppCompatActivity() {

    companion object {
        const val PATH = "PATH"
        const val PATH_SECOND = "PATH_SECOND"
        private const val MAX_SIDE = 1600

        /** Starts screen for requestCode on the photo at path (and a second one, for the screens that take two). */
        @JvmStatic
        fun start(activity: Activity, screen: Class<out PlainFeatureActivity>, requestCode: Int, path: String?, second: String? = null) {
            activity.startActivityForResult(Intent(activity, screen).putExtra(PATH, path).putExtra(PATH_SECOND, second), requestCode)
        }
    }

    /** Whether the screen offers the Edit button (its caller reads an editor choice). */
    protected open val offersEditor = false

    protected open fun inputPaths(): List<String> =
        listOfNotNull(intent.getStringExtra(PATH), intent.getStringExtra(PATH_SECOND))

    /** The result for the caller, built from the output file; editor: Edit was tapped. */
    protected abstract fun resultOf(output: File, editor: Boolean): Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_plain)
        inputPaths().firstOrNull()?.let { findViewById<ImageView>(R.id.imgFeaturePhoto).setImageBitmap(decode(it)) }
        findViewById<Button>(R.id.btnFeatureDone).setOnClickListener { finishWithOutput(false) }
        val edit = findViewById<Button>(R.id.btnFeatureEdit)
        if (offersEditor) edit.visibility = View.VISIBLE
        edit.setOnClickListener { finishWithOutput(true) }
    }

    private fun finishWithOutput(editor: Boolean) {
        val paths = inputPaths()
        val first = paths.firstOrNull()?.let { decode(it) } ?: return
        val output = first.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        val half = Paint().apply { alpha = 128 }
        for (path in paths.drop(1)) {
            decode(path)?.let { canvas.drawBitmap(it, null, Rect(0, 0, output.width, output.height), half) }
        }
        canvas.drawColor(ContextCompat.getColor(this, R.color.feature_result_tint))
        val file = File(filesDir, javaClass.simpleName + "_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { output.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, resultOf(file, editor))
        finish()
    }

    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
