package g3.photoframed.activity

import androidx.appcompat.app.AppCompatActivity

class MainCameraActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun clearDataSticker() {
        }
    }
}
