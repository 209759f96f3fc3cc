/*
 * Builds three colored overlay bitmaps (photo, sky and collage) from drawable resources for a
 * given color string. Each resource is loaded through Glide and tinted by RenderShadowView. The
 * results come back through a callback. Glide loads finish in any order, so every completion adds
 * to a shared list, and whichever one finishes third rebuilds the list in fixed order and reports
 * it. If any load never succeeds, loadBitmapSuccess is never called.
 */
package g3.module.homeframe.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.homeframe.R
import g3.module.homeframe.utils.RenderShadowView

class ConfigDataSource(private val context: Context) {
    private val renderShadowView = RenderShadowView()
    fun getListBitmap(color: String, loadBitmapSuccess: (list: ArrayList<Bitmap>) -> Unit) {
        val listBitmap = arrayListOf<Bitmap>()
        // Kept apart from listBitmap so the final order does not depend on which load finished
        // first.
        var renderOverlayPhoto: Bitmap? = null
        var renderOverlaySky: Bitmap? = null
        var renderOverlayCollage: Bitmap? = null

        // Once all three overlays are rendered, the list is rebuilt in photo, sky, collage order
        loadBitmap(R.drawable.bg_photo_blue_overlay) {
            val renderOverlay = renderShadowView.renderBitmap(it, color)
            listBitmap.add(renderOverlay)
            renderOverlayPhoto = renderOverlay
            // A size of 3 can only be reached when all three callbacks have run, so the
            // force-unwraps on the three fields cannot meet null here.
            if (listBitmap.size > 2) {
                listBitmap.clear()
                listBitmap.add(renderOverlayPhoto!!)
                listBitmap.add(renderOverlaySky!!)
                listBitmap.add(renderOverlayCollage!!)
                loadBitmapSuccess(listBitmap)
            }
        }
        loadBitmap(R.drawable.bg_sky_blue_overlay) {
            val renderOverlay = renderShadowView.renderBitmap(it, color)
            listBitmap.add(renderOverlay)
            renderOverlaySky = renderOverlay

            if (listBitmap.size > 2) {
                listBitmap.clear()
                listBitmap.add(renderOverlayPhoto!!)
                listBitmap.add(renderOverlaySky!!)
                listBitmap.add(renderOverlayCollage!!)
                loadBitmapSuccess(listBitmap)
            }
        }
        loadBitmap(R.drawable.bg_collage_blue_overlay) {
            val renderOverlay = renderShadowView.renderBitmap(it, color)
            listBitmap.add(renderOverlay)
            renderOverlayCollage = renderOverlay

            // Same check as in the other two callbacks; only the last of the three to finish
            // passes it and delivers the list.
            if (listBitmap.size > 2) {
                listBitmap.clear()
                listBitmap.add(renderOverlayPhoto!!)
                listBitmap.add(renderOverlaySky!!)
                listBitmap.add(renderOverlayCollage!!)
                loadBitmapSuccess(listBitmap)
            }
        }

    }

    /**
     * Calls loadSuccess only from onResourceReady, so a failed or cleared load calls nothing.
     */
    private fun loadBitmap(res: Int, loadSuccess: (bitmap: Bitmap) -> Unit) {
        Glide.with(context).asBitmap().load(res).priority(Priority.IMMEDIATE)
            .into(object : CustomTarget<Bitmap?>() {

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    loadSuccess(resource)
                }
            })
    }
}
