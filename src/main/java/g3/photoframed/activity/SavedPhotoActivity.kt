package g3.photoframed.activity

import androidx.appcompat.app.AppCompatActivity

class SavedPhotoActivity : AppCompatActivity()
