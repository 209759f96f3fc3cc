/*
 * The glitch camera, over the camera device stand-in: a preview and a capture button (no filter
 * strip). A capture goes into the glitch folder that the menu set in the glitch module's Utils
 * (a folder of the device's pictures) and is shown on SavedPhotoActivity.
 */
package g3.photoframed.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.seu.magicfilter.camera.CameraPreview

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.cameraglitch.util.Utils
import g3.photoframed.R

import java.io.File

class MainCameraGlitchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_camera)
        findViewById<View>(R.id.rcFilterCamera).visibility = View.GONE
        val cameraPreview = findViewById<CameraPreview>(R.id.cameraPreview)
        findViewById<View>(R.id.btnCameraCapture).setOnClickListener {
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.getFolderGlitch())
            val path = File(folder, "glitch" + System.currentTimeMillis() + ".jpg").path
            if (cameraPreview.capture(path)) {
                SavedPhotoActivity.start(this, path, ContinueWith.NONE.value)
            } else {
                Toast.makeText(this, R.string.screens_error_save, Toast.LENGTH_LONG).show()
            }
        }
    }
}
