package g3.photoframed.activity

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

class BlurBackgroundActivity : AppCompatActivity() {
    companion object {
        const val KEY_PATH_FILE = "KEY_PATH_FILE_BLUR_BACKGROUND"

        @JvmStatic
        fun nextBlurBackground(activity: Activity, pathFile: String?) {
            activity.startActivity(Intent(activity, BlurBackgroundActivity::class.java).putExtra(KEY_PATH_FILE, pathFile))
        }
    }
}
