/*
 * "My photos": the photos saved in the app's gallery folder, as the home screen's album lists
 * them (the MediaLoader folder named AppConst.FOLDER_SAVE_PHOTO, newest first), in a grid. The
 * menu stores the tapped album position in POSITION_ITEM_MY_PHOTO_CLICK_MENU before opening this
 * screen: -1 (view all) opens on the grid, a position opens that photo. Tapping a photo of the
 * grid opens it; Back from an open photo returns to the grid.
 */
package g3.photoframed.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jiajunhui.xapp.medialoader.MediaLoader
import com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack

import g3.photoframed.AppConst
import g3.photoframed.R

import mylibsutil.util.SharePrefUtils

class PhotoGalleryActivity : AppCompatActivity() {
    private val photos = ArrayList<String>()
    private lateinit var imgDetail: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)
        imgDetail = findViewById(R.id.imgGalleryDetail)
        val rcGallery = findViewById<RecyclerView>(R.id.rcGallery)
        rcGallery.layoutManager = GridLayoutManager(this, 3)
        rcGallery.adapter = ImageGridAdapter(photos) { showPhoto(it) }
        val position = SharePrefUtils.getInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", -1)
        MediaLoader.getLoader().loadPhotos(this, OnPhotoLoaderCallBack { result ->
            val folder = result?.folders?.firstOrNull { it?.name == AppConst.FOLDER_SAVE_PHOTO }
            photos.clear()
            folder?.items?.forEach { photos.add(it.path) }
            rcGallery.adapter?.notifyDataSetChanged()
            findViewById<View>(R.id.txtGalleryEmpty).visibility = if (photos.isEmpty()) View.VISIBLE else View.GONE
            if (position in photos.indices) showPhoto(position)
        })
    }

    private fun showPhoto(position: Int) {
        imgDetail.setImageBitmap(BitmapFactory.decodeFile(photos[position]))
        imgDetail.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        if (imgDetail.visibility == View.VISIBLE) {
            imgDetail.visibility = View.GONE
            imgDetail.setImageDrawable(null)
        } else {
            super.onBackPressed()
        }
    }
}
