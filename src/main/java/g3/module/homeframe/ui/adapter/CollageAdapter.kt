/*
 * Shows DataSource entries in a RecyclerView as either collage thumbnails or ad rows, picked per
 * entry by typeData. Thumbnail rows size their image to a quarter of the screen width with a tall
 * 16:9 height, load linkString straight into the view with Glide, and report taps to onItemClick.
 * Ad rows move one of two shared ad containers, supplied through setViewAds, into the row. The
 * first container goes to even positions and the second to odd ones. A View has a single parent,
 * so each bind takes the ad away from whichever row held it before.
 */
package g3.module.homeframe.ui.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.DataSource
import g3.module.homeframe.data.entity.TypeData
import g3.module.homeframe.utils.ConstantFilter
import g3.module.homeframe.utils.UtilView

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class CollageAdapter(
    private val listItem: ArrayList<DataSource>,
    private val onItemClick: (item: DataSource) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listType = ArrayList<TypeData>()
    var viewAds1: LinearLayout? = null
    var viewAds2: LinearLayout? = null

    /**
     * The casts throw ClassCastException unless both groups are LinearLayouts, and ad rows stay
     * unbound until this is called.
     */
    fun setViewAds(viewAds1: ViewGroup, viewAds2: ViewGroup) {
        this.viewAds1 = viewAds1 as LinearLayout
        this.viewAds2 = viewAds2 as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         val view: View
        if (viewType==ConstantFilter.ITEM_TYPE_BANNER_AD) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.banner_ad_row_frame, parent, false)
            return MyAdsViewHolder(view)
        }else{
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_collage_data, parent, false)
            return LibHolder(view)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LibHolder) {
            holder.container(position)
        }else{
            if (holder is MyAdsViewHolder) {
                // Binding is skipped until the first container exists and holds a child, so a
                // recycled row keeps what it showed before.
                if (viewAds1 != null && viewAds1?.getChildAt(0) != null) {
                    holder.containerAds(position,viewAds1!!,viewAds2)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return if (listItem.isNotEmpty()) listItem.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        // TYPE_ITEM becomes view type 0 (thumbnail) and any other type becomes 1 (ad row).
        return if (listItem[position].typeData==TypeData.TYPE_ITEM) ConstantFilter.ITEM_TYPE_OTHER else ConstantFilter.ITEM_TYPE_BANNER_AD
    }

    inner class LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun container(position: Int) {
            val displayMetrics = DisplayMetrics()
            (itemView.context as Activity).windowManager.defaultDisplay
                .getMetrics(displayMetrics)
            // Example: widthPixels 1080 gives a width of 270 and a height of 270 × 1.77778 ≈ 480,
            // so 16:9 stood upright.
            val tempWidth = 0.25 * displayMetrics.widthPixels
            val tempHeight = 1.77778 * tempWidth
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.width = tempWidth.toInt()
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.height = tempHeight.toInt()

            val linkString = listItem[position].linkString
            // Every bind logs the link at debug level under the tag COLLAGE_LINK.
            Log.d("COLLAGE_LINK", "link=" + linkString)

            // Unlike the frame list, there is no listener or resize step; Glide sets the image
            // directly in the pre-sized view.
            Glide.with(itemView.context).load(linkString).into(containerView.findViewById<RoundedImageView>(R.id.imgIconFilter))
            // The click reads the list again at tap time, using the position captured when the row
            // was bound.
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
                itemView,
                object : OnCustomClickListener {
                    override fun OnCustomClick(v: View?, event: MotionEvent?) {
                        val item = listItem[position]
                        onItemClick.invoke(item)
                    }
                })


        }

    }
    inner class MyAdsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        var positionAds : Int = 0
        fun containerAds(position: Int, view: View,viewAds2 : LinearLayout?) {
            if (!UtilView.isPremium) {
                // The ad cell is shown only once the second container has content. Its width comes
                // from the layout, since none is set here.
                if (viewAds2 != null && viewAds2.childCount > 0) {
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).visibility = View.VISIBLE
                }
                // Even positions take the first container and odd positions the second.
                if (position % 2 == 0) {
                    this.positionAds = position
                    // Old children are removed so the cell holds only the ad being moved in.
                    if (containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).childCount > 0) {
                        containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).removeAllViews()
                    }
                    // addView throws IllegalStateException while the view still has a parent, so
                    // it is detached from its current holder first.
                    if (view.parent !=null){
                        (view.parent as ViewGroup).removeView(view)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(view)
                } else {
                    this.positionAds = position
                    if (containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).childCount > 0) {
                        containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).removeAllViews()
                    }
                    // Odd positions need viewAds2 to be non-null, or the !! throws.
                    if (viewAds2!!.parent !=null){
                        (viewAds2.parent as ViewGroup).removeView(viewAds2)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(viewAds2)
                }
            }
        }

    }
}
