/*
 * Shows a photo that a feature has just saved (BUNDLE_KEY_PHOTO_SAVED_PATH). From here the user
 * shares it, goes home, or edits it again: the menu is started anew with the continue-with extras
 * (the feature in BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY and the saved path), and MenuActivity
 * opens that feature on the photo. Offered only when that feature is not NONE.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.orhanobut.hawk.Hawk

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.photoframed.AppConst
import g3.photoframed.R

import java.io.File

class SavedPhotoActivity : AppCompatActivity() {
    companion object {
        /** Opens this screen on a photo that one of the app's own screens saved. */
        fun start(activity: Activity, pathFile: String, typeContinue: Int) {
            val intent = Intent(activity, SavedPhotoActivity::class.java)
            intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFile)
            intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue)
            activity.startActivity(intent)
        }
    }

    private var pathFile: String = ""
    private var typeContinue = ContinueWith.NONE.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_photo)
        pathFile = intent.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH") ?: ""
        typeContinue = intent.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", ContinueWith.NONE.value)

        val bitmap = BitmapFactory.decodeFile(pathFile)
        if (bitmap == null) {
            Toast.makeText(this, R.string.screens_error_load, Toast.LENGTH_LONG).show()
        } else {
            findViewById<ImageView>(R.id.imgSavedPhoto).setImageBitmap(bitmap)
        }
        findViewById<View>(R.id.btnSavedHome).setOnClickListener { goHome(null) }
        findViewById<View>(R.id.btnSavedShare).setOnClickListener { share() }
        val btnContinue = findViewById<View>(R.id.btnSavedContinue)
        if (typeContinue == ContinueWith.NONE.value) btnContinue.visibility = View.GONE
        btnContinue.setOnClickListener { goHome(typeContinue) }
    }

    /**
     * Starts the menu as the only screen, with the continue-with extras when a feature is given.
     * FOLDER_GO_TO_HOME tells the menu being replaced that this is a return home, not an exit.
     */
    private fun goHome(continueWith: Int?) {
        Hawk.put("FOLDER_GO_TO_HOME", true)
        val intent = Intent(this, MenuActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (continueWith != null) {
            intent.putExtra("KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH", continueWith)
            intent.putExtra("KEY_VALUE_PATH_EXTRA_CONTINUE_WITH", pathFile)
        }
        startActivity(intent)
        finish()
    }

    private fun share() {
        val uri = FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, File(pathFile))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.screens_share_title)))
    }
}
