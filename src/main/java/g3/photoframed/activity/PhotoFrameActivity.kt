/*
 * The classic frame list: every frame of every category that ClassicFrameFactory delivers (the
 * frames_v2 storage data), shown as thumbnails. A tap downloads that frame image to a file and
 * hands the caller (request 106) its path in BUNDLE_KEY_FRAME_PATH and the category, converted to
 * PhotoFrames with the tapped position as the home screen's frame tap does, in
 * BUNDLE_KEY_FRAME_SELECTED. Started from continue-with, the photo comes in KEY_BUNDLE_PATH_FILE,
 * and the chosen frame opens the editor on it instead.
 */
package g3.photoframed.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame
import g3.module.homeframe.data.remote.ClassicFrameFactory
import g3.photoframed.R
import g3.photoframed.enums.SortTabIcon
import g3.photoframed.enums.TypePhotoEditor

import lib.mylibutils.model.Define
import lib.mylibutils.model.PhotoFrames

import mylibsutil.util.T
import mylibsutil.util.UtilLib

import java.io.File

class PhotoFrameActivity : AppCompatActivity() {
    /** One thumbnail: a category and the frame's position in it. */
    private class FrameItem(val category: ListPhotoFrame, val position: Int)

    private val frames = ArrayList<FrameItem>()
    private val links = ArrayList<String>()
    private var pathFile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pathFile = intent.getStringExtra("KEY_BUNDLE_PATH_FILE") ?: ""
        val rcFrames = RecyclerView(this)
        rcFrames.layoutManager = GridLayoutManager(this, 3)
        rcFrames.adapter = ImageGridAdapter(links) { onFrameClick(frames[it], links[it]) }
        setContentView(rcFrames)
        // The factory may deliver twice (cache, then the refreshed data): each replaces the list.
        ClassicFrameFactory(this) { data ->
            frames.clear()
            links.clear()
            for (baseFrame in data) {
                for (category in baseFrame.listPhotoFrames ?: emptyList()) {
                    category.startLink = baseFrame.startLink ?: ""
                    for (position in 0 until (category.totalImage ?: 0)) {
                        frames.add(FrameItem(category, position))
                        links.add(category.startLink + category.folder + "%2F" + position + ".png" + (baseFrame.endLink ?: ""))
                    }
                }
            }
            rcFrames.adapter?.notifyDataSetChanged()
        }.checkCacheSky()
    }

    private fun onFrameClick(item: FrameItem, link: String) {
        val photoFrames = toPhotoFrames(item.category, item.position)
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.dialog_progress_message))
        Glide.with(this).asFile().load(link).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                UtilLib.getInstance().hideLoading()
                if (pathFile.isNotEmpty()) {
                    editor(resource.path, photoFrames)
                    return
                }
                val intent = Intent()
                intent.putExtra("BUNDLE_KEY_FRAME_PATH", resource.path)
                intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", photoFrames)
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                UtilLib.getInstance().hideLoading()
                T.show(R.string.screens_error_load)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** With a photo (continue-with), the editor opens on it in the chosen frame, as the creative frames do. */
    private fun editor(pathFrame: String, photoFrames: PhotoFrames) {
        val intent = Intent(this, PhotoEditorActivity::class.java)
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile)
        intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFrame)
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", photoFrames)
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME)
        intent.putExtra("IS_SORT_TAB", false)
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE)
        startActivity(intent)
        finish()
    }

    private fun toPhotoFrames(category: ListPhotoFrame, position: Int): PhotoFrames {
        val photoFrames = PhotoFrames()
        photoFrames.cover = category.cover
        photoFrames.folder = category.folder
        photoFrames.icon = category.icon
        photoFrames.lock = category.lock ?: false
        photoFrames.name = category.name
        photoFrames.openPackageName = category.openPackageName
        photoFrames.startLink = category.startLink
        photoFrames.totalImage = category.totalImage ?: 0
        photoFrames.photoFramePosition = position
        for (defineClassic in category.defines ?: emptyList()) {
            val define = Define()
            define.end = defineClassic.end ?: 0
            define.indexDefineCollage = defineClassic.indexDefineCollage ?: 0
            define.start = defineClassic.start ?: 0
            define.totalCollageItemContainer = defineClassic.totalCollageItemContainer ?: 0
            photoFrames.defines.add(define)
        }
        return photoFrames
    }
}
