/*
 * The camera with filters: a preview (the camera device stand-in), the filter strip of
 * module_camera (FilterAdapter: every MagicFilterType, favourites marked, only the enabled ones
 * shown) and a capture button. A capture writes the filtered frame as
 * PATH_FILE_SAVE_PHOTO + NAME_PHOTO_SAVE + <millis> + FORMAT_FILE_SAVE, the three extras the menu
 * sends, and shows it on SavedPhotoActivity.
 */
package g3.photoframed.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seu.magicfilter.camera.CameraPreview
import com.seu.magicfilter.filter.helper.MagicFilterType

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.homeframe.utils.HawkUtils
import g3.module.module_camera.adapter.FilterAdapter
import g3.module.module_camera.data.entities.FilterType
import g3.photoframed.AppConst
import g3.photoframed.R

class MainCameraActivity : AppCompatActivity() {
    companion object {
        /** The menu clears the camera's stickers before opening it; the stand-in camera has none. */
        @JvmStatic
        fun clearDataSticker() {
        }
    }

    private lateinit var cameraPreview: CameraPreview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_camera)
        cameraPreview = findViewById(R.id.cameraPreview)
        val nameSave = intent.getStringExtra("NAME_PHOTO_SAVE") ?: "image"
        val formatSave = intent.getStringExtra("FORMAT_FILE_SAVE") ?: ".jpg"
        val pathSave = intent.getStringExtra("PATH_FILE_SAVE_PHOTO") ?: AppConst.PATH_FILE_SAVE_PHOTO

        val filters = ArrayList(MagicFilterType.values().map { FilterType(it) })
        val enabledFilters = HawkUtils<String>("KEY_LIST_FILTER_CAMERA_ENABLED")
        if (enabledFilters.getListAllDataCache().isEmpty()) {
            MagicFilterType.values().forEach { enabledFilters.addCacheItem(it.toString()) }
        }
        val filterAdapter = FilterAdapter(this, filters, HawkUtils("KEY_LIST_FILTER_CAMERA_FAVORITE"), enabledFilters)
        filterAdapter.setOnFilterChangeListener { type, _ -> cameraPreview.setFilter(type) }
        val rcFilter = findViewById<RecyclerView>(R.id.rcFilterCamera)
        rcFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcFilter.adapter = filterAdapter

        findViewById<View>(R.id.btnCameraCapture).setOnClickListener {
            capture(pathSave + nameSave + System.currentTimeMillis() + formatSave)
        }
    }

    private fun capture(path: String) {
        if (cameraPreview.capture(path)) {
            SavedPhotoActivity.start(this, path, ContinueWith.NONE.value)
        } else {
            Toast.makeText(this, R.string.screens_error_save, Toast.LENGTH_LONG).show()
        }
    }
}
