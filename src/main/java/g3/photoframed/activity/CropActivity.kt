/*
 * Crops the photo at BUNDLE_KEY_URI_CROP to a chosen ratio (1:1 first, 4:3 or 16:9), centred.
 * Save writes the crop to the app's temp folder and returns its path in BUNDLE_KEY_PATH_FILE_CROP
 * (request 111); Back cancels. The buttons carry the caller's BUNDLE_KEY_TEXT_BUTTON_SAVE and
 * BUNDLE_KEY_TEXT_BUTTON_BACK when given.
 */
package g3.photoframed.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import g3.photoframed.AppConst
import g3.photoframed.R

import mylibsutil.util.ExtraUtils

import java.io.File

/**
 * Holds the decoded photo and the current crop. Each ratio button replaces cropped, and Save
 * writes whichever crop was chosen last.
 */
class CropActivity : AppCompatActivity() {
    private var source: Bitmap? = null
    private var cropped: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        val uri = intent.getParcelableExtra<Uri>("BUNDLE_KEY_URI_CROP")
        // The photo is read through the content resolver from the Uri extra. A missing extra, a
        // stream that can't be opened or an image that won't decode all leave source null, which
        // is handled just below.
        source = uri?.let { contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) } }
        if (source == null) {
            Toast.makeText(this, R.string.screens_error_load, Toast.LENGTH_LONG).show()
            finish()
            // Returning right after finish keeps the listeners, and the source!! in crop, from
            // running without a photo.
            return
        }
        val btnSave = findViewById<Button>(R.id.btnCropSave)
        val btnBack = findViewById<Button>(R.id.btnCropBack)
        intent.getStringExtra("BUNDLE_KEY_TEXT_BUTTON_SAVE")?.let { btnSave.text = it }
        intent.getStringExtra("BUNDLE_KEY_TEXT_BUTTON_BACK")?.let { btnBack.text = it }
        findViewById<Button>(R.id.btnCropSquare).setOnClickListener { crop(1, 1) }
        findViewById<Button>(R.id.btnCropFourThree).setOnClickListener { crop(4, 3) }
        findViewById<Button>(R.id.btnCropSixteenNine).setOnClickListener { crop(16, 9) }
        btnBack.setOnClickListener { finish() }
        btnSave.setOnClickListener { save() }
        // Crops once at 1:1 before any button is pressed, so cropped is always set when Save is
        // tapped.
        crop(1, 1)
    }

    /** The largest centred part of the photo with width:height = ratioWidth:ratioHeight. */
    private fun crop(ratioWidth: Int, ratioHeight: Int) {
        val bitmap = source!!
        var width = bitmap.width
        // Tries the full width first. For example, a 1000×600 photo at 16:9 gives height 562,
        // which fits. At 1:1 it gives 1000, which is more than 600, so height becomes 600 and
        // width 600 (integer division).
        var height = width * ratioHeight / ratioWidth
        if (height > bitmap.height) {
            height = bitmap.height
            width = height * ratioWidth / ratioHeight
        }
        // The offsets centre the crop. For 1000×600 at 1:1, left is (1000 − 600) / 2 = 200 and top
        // is 0.
        cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        findViewById<ImageView>(R.id.imgCrop).setImageBitmap(cropped)
    }

    private fun save() {
        // The millisecond timestamp gives each save its own file name in AppConst.TEMP_PHOTO.
        val path = File(AppConst.TEMP_PHOTO, "crop" + System.currentTimeMillis() + ".jpg").path
        // If the write fails, the screen stays open with a toast and no result is set.
        if (!ExtraUtils.saveBitmapToJPG(cropped!!, path)) {
            Toast.makeText(this, R.string.screens_error_save, Toast.LENGTH_LONG).show()
            return
        }
        val intent = Intent()
        intent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", path)
        // The crop's path goes back under BUNDLE_KEY_PATH_FILE_CROP. The request code is the
        // caller's; PhotoEditorActivity uses 111.
        setResult(RESULT_OK, intent)
        finish()
    }
}
