/*
 * Picks one photo straight from the device's pictures folders (as MediaLoader lists them, newest
 * first) and returns it under request 110: its path in KEY_PATH_IMAGE_RESULT and, for callers
 * that read a list, as the one element of KEY_DATA_RESULT. The caller's KEY_PICK_IMAGE action
 * comes back with it.
 */
package g3.photoframed.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jiajunhui.xapp.medialoader.MediaLoader
import com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack

class DirectPickImageActivity : AppCompatActivity() {
    private val paths = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rcPhotos = RecyclerView(this)
        rcPhotos.layoutManager = GridLayoutManager(this, 3)
        rcPhotos.adapter = ImageGridAdapter(paths) { pick(paths[it]) }
        setContentView(rcPhotos)
        MediaLoader.getLoader().loadPhotos(this, OnPhotoLoaderCallBack { result ->
            paths.clear()
            result?.folders?.forEach { folder -> folder?.items?.forEach { paths.add(it.path) } }
            rcPhotos.adapter?.notifyDataSetChanged()
        })
    }

    private fun pick(path: String) {
        val intent = Intent()
        intent.putExtra("KEY_PICK_IMAGE", getIntent().getStringExtra("KEY_PICK_IMAGE"))
        intent.putExtra("KEY_PATH_IMAGE_RESULT", path)
        intent.putStringArrayListExtra("KEY_DATA_RESULT", arrayListOf(path))
        setResult(RESULT_OK, intent)
        finish()
    }
}
