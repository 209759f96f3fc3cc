/*
 * Blurs the photo it is given (a plain blur of the whole photo, its strength on a slider) and, on
 * Save, writes the result into the app's gallery folder and shows it on SavedPhotoActivity, from
 * where the user may continue with the blur again.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.photoframed.AppConst
import g3.photoframed.R

import mylibsutil.util.ExtraUtils

class BlurBackgroundActivity : AppCompatActivity() {
    companion object {
        const val KEY_PATH_FILE = "KEY_PATH_FILE_BLUR_BACKGROUND"

        @JvmStatic
        fun nextBlurBackground(activity: Activity, pathFile: String?) {
            activity.startActivity(Intent(activity, BlurBackgroundActivity::class.java).putExtra(KEY_PATH_FILE, pathFile))
        }
    }

    private var source: Bitmap? = null
    private var blurred: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blur_background)
        source = BitmapFactory.decodeFile(intent.getStringExtra(KEY_PATH_FILE))
        if (source == null) {
            Toast.makeText(this, R.string.screens_error_load, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val sbBlur = findViewById<SeekBar>(R.id.sbBlur)
        sbBlur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = blur(progress)
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        findViewById<android.view.View>(R.id.btnBlurSave).setOnClickListener { save() }
        blur(sbBlur.progress)
    }

    /** Shrinks the photo by 1 + strength and scales it back with filtering: a box-like blur. */
    private fun blur(strength: Int) {
        val bitmap = source!!
        val small = Bitmap.createScaledBitmap(
            bitmap, maxOf(1, bitmap.width / (1 + strength)), maxOf(1, bitmap.height / (1 + strength)), true
        )
        blurred = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        findViewById<ImageView>(R.id.imgBlur).setImageBitmap(blurred)
    }

    private fun save() {
        val path = AppConst.PATH_FILE_SAVE_PHOTO + "image" + System.currentTimeMillis() + ".jpg"
        if (!ExtraUtils.saveBitmapToJPG(blurred!!, path)) {
            Toast.makeText(this, R.string.screens_error_save, Toast.LENGTH_LONG).show()
            return
        }
        SavedPhotoActivity.start(this, path, ContinueWith.BLUR_BACKGROUND.value)
        finish()
    }
}
