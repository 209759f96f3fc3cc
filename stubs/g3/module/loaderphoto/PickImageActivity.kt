/*
 * Stand-in for the photo picker module's screen (g3.module.loaderphoto; not served): lists the
 * image files of the device's Pictures and DCIM folders (through MediaLoader), the user taps to
 * choose (again to unchoose) up to KEY_LIMIT_MAX_IMAGE of them, and Done, refused with a message
 * below KEY_LIMIT_MIN_IMAGE, finishes with RESULT_OK and, by KEY_ACTION, the chosen paths under
 * KEY_DATA_RESULT (0) or the first one under KEY_PATH_IMAGE_RESULT (1). Back: RESULT_CANCELED.
 */
package g3.module.loaderphoto

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.jiajunhui.xapp.medialoader.MediaLoader
import com.jiajunhui.xapp.medialoader.bean.PhotoResult
import com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack

import g3.photoframed.R

open class PickImageActivity : AppCompatActivity() {

    private val paths = ArrayList<String>()
    private val chosen = ArrayList<String>()
    private var min = 1
    private var max = 1
    private lateinit var adapter: BaseAdapter
    private lateinit var txtCount: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_plain)
        min = intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 1)
        max = intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 1)
        txtCount = findViewById(R.id.txtPickImageCount)
        adapter = ThumbAdapter()
        val grid = findViewById<GridView>(R.id.gridPickImage)
        grid.adapter = adapter
        grid.setOnItemClickListener { _, _, position, _ -> toggle(paths[position]) }
        findViewById<Button>(R.id.btnPickImageDone).setOnClickListener { done() }
        showCount()
        MediaLoader.getLoader().loadPhotos(this, object : OnPhotoLoaderCallBack {
            override fun onResult(photoResult: PhotoResult) {
                photoResult.folders.forEach { folder -> folder.items.forEach { paths.add(it.path) } }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun toggle(path: String) {
        if (!chosen.remove(path)) {
            if (chosen.size >= max) {
                Toast.makeText(this, getString(R.string.pick_image_max, max), Toast.LENGTH_SHORT).show()
                return
            }
            chosen.add(path)
        }
        showCount()
        adapter.notifyDataSetChanged()
    }

    private fun showCount() {
        txtCount.text = getString(R.string.pick_image_count, chosen.size, max)
    }

    private fun done() {
        if (chosen.size < min) {
            Toast.makeText(this, getString(R.string.pick_image_min, min), Toast.LENGTH_SHORT).show()
            return
        }
        val result = Intent()
        if (intent.getIntExtra("KEY_ACTION", 0) == 1) {
            result.putExtra("KEY_PATH_IMAGE_RESULT", chosen[0])
        } else {
            result.putStringArrayListExtra("KEY_DATA_RESULT", chosen)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private inner class ThumbAdapter : BaseAdapter() {
        override fun getCount() = paths.size

        override fun getItem(position: Int) = paths[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val size = resources.displayMetrics.widthPixels / 3
            val view = (convertView as ImageView?) ?: ImageView(this@PickImageActivity).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(8, 8, 8, 8)
                layoutParams = AbsListView.LayoutParams(size, size)
            }
            Glide.with(this@PickImageActivity).load(paths[position]).into(view)
            view.setBackgroundColor(
                if (paths[position] in chosen) ContextCompat.getColor(this@PickImageActivity, R.color.feature_selected) else 0
            )
            return view
        }
    }
}
