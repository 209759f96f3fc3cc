/*
 * Lists the folders of the first DataSpiralResponse as thumbnails sized from the screen width.
 * Each thumbnail is loaded from startLink, rootFolder, a slash, the folder name and .jpg. A tap
 * reports the folder's name and type as strings. The type also controls a badge over the
 * thumbnail, and ConstantFilter.premium decides whether badge images are loaded at all. Every
 * access to listFolder uses !!, so it must be non-null whenever the response list is non-empty.
 */
package g3.module.homeframe.ui.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.sprial.DataSpiralResponse
import g3.module.homeframe.data.entity.sprial.ListSpiralFolder
import g3.module.homeframe.utils.ConstantFilter

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class SpiralColorSplashAdapter(private val listSpiralFrame: ArrayList<DataSpiralResponse>,
                               private val onItemClick: (String,String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_view, parent, false)
        return LibHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LibHolder) {
            holder.container(position)
        }
    }

    inner class LibHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun container(position: Int) {

            // Requires the row's context to be an Activity, since the cast throws otherwise.
            val displayMetrics = DisplayMetrics()
            (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels

            // Example: on a 1080 px screen the thumbnail becomes 389 px wide (1080 * 0.361 =
            // 389.88, truncated). Its height is 292 px (389.88 * 0.75), a 4:3 shape.
            val finalWidth = width * 0.361
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.width =
                finalWidth.toInt()

            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.height =
                (finalWidth * 0.75).toInt()


            val item = listSpiralFrame[0].listFolder!![position]
            // Example: folder name "a" gives startLink + rootFolder + "/a.jpg"; unlike the
            // discovery list, the separator here is a plain slash.
            val itemImage: String =
                listSpiralFrame[0].startLink + listSpiralFrame[0].rootFolder + "/" + item.nameFolder + ".jpg"

            Glide.with(itemView.context)
                .load(itemImage)
                .into(containerView.findViewById<RoundedImageView>(R.id.imgIconFilter))

            // Uses the scale touch effect. Name and type are read from listFolder by position when
            // the tap happens, not at bind time.
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
                itemView,
                object : OnCustomClickListener {
                    override fun OnCustomClick(v: View?, event: MotionEvent?) {
                        onItemClick(listSpiralFrame[0].listFolder!![position].nameFolder.toString(),
                        listSpiralFrame[0].listFolder!![position].type.toString())
                    }
                })
            // Runs on every bind, so the badge state is reset for recycled rows.
            loadImageType(listSpiralFrame[0].listFolder!![position])
        }

        private fun loadImageType(item: ListSpiralFolder) {

            // Visibility is set before the premium check, so premium users still see the badge for
            // every non-FREE item.
            if (item.type == "FREE") {
                containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility =
                    View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility =
                    View.VISIBLE
            }

            // When premium is set, no badge image is loaded. A visible badge then keeps whatever
            // drawable the ImageView already holds, which is also what happens for types not
            // listed below.
            if (!ConstantFilter.premium) {

                when (item.type) {
                    "REWARD_INTERSTITIAL" -> {
                        Glide.with(itemView.context)
                            .load(R.drawable.ic_video_vip)
                            .into(containerView.findViewById<ImageView>(R.id.imgVideoFilter))
                    }
                    "REWARD" -> {
                        Glide.with(itemView.context)
                            .load(R.drawable.ic_video_vip)
                            .into(containerView.findViewById<ImageView>(R.id.imgVideoFilter))
                    }
                    "FREE" -> {
                        containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility =
                            View.GONE
                    }
                    "INAPP" -> {
                        Glide.with(itemView.context)
                            .load(R.drawable.ic_vip_color_splash)
                            .into(containerView.findViewById<ImageView>(R.id.imgVideoFilter))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty response list yields zero rows; otherwise the count is the first response's
        // folder count.
        return if (listSpiralFrame.isEmpty()) 0 else listSpiralFrame[0].listFolder!!.size
    }
}
