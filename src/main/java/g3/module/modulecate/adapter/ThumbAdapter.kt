/*
 * Shows image thumbnails from strings passed to CateUtils.setImage, with some positions given over
 * to a banner ad row that holds one shared ad view set through setViewAds1. getItemViewType picks
 * the row kind and onCreateViewHolder inflates the matching layout. Rows are filled in
 * onViewAttachedToWindow rather than onBindViewHolder. The same ad view can have only one parent,
 * so each ad row detaches it from its previous row when attached. Taps on a thumbnail report its
 * position through onClickImage.
 */
package g3.module.modulecate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulecate.R
import g3.module.modulecate.utils.CateUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_item_image.view.*

class ThumbAdapter(val mListData: ArrayList<String>, val onClickImage: (Int) -> Unit, var mRangeItemCate: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_OTHER = 0
        const val ITEM_TYPE_BANNER_AD = 1
    }

    private var checkAds = false
    var viewAds: LinearLayout? = null
    // The cast means the view passed in must be a LinearLayout, and any other ViewGroup throws
    // ClassCastException.
    fun setViewAds1(viewAds: ViewGroup) {
        this.viewAds = viewAds as LinearLayout
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_BANNER_AD -> {
                val item_view_ads_item = LayoutInflater.from(parent.context).inflate(R.layout.banner_ad_row, parent, false)
                MyAdsViewHolder(item_view_ads_item)
            }
            else -> {
                val cateView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_image, parent, false)
                ThumbHolder(cateView)
            }
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    // Banner ad at position 2 and at every non-zero multiple of mRangeItemCate
    override fun getItemViewType(position: Int): Int {
        // Position 0 is tested first because 0 % mRangeItemCate is 0 and would otherwise make the
        // first row an ad. With mRangeItemCate = 5, positions 0, 1, 3 and 4 are thumbnails, and 2,
        // 5 and 10 are ads.
        return if (position == 0){
            ITEM_TYPE_OTHER
        }else{
            when (position) {
                2 -> {
                    ITEM_TYPE_BANNER_AD
                }
                else -> {
                    if (position % mRangeItemCate == 0) {
                        ITEM_TYPE_BANNER_AD
                    } else ITEM_TYPE_OTHER
                }
            }
        }
    }

    // Left empty because rows are filled when attached to the window, so a row that is reattached
    // after scrolling is filled again.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The position is read from the holder at attach time, since no bind call passes it in.
        val position = holder.adapterPosition
        when(holder) {
            is ThumbHolder -> {
                holder.containerThumb(position)
            }
            is MyAdsViewHolder -> {
                // Until setViewAds1 has been called, the ad row stays as it was inflated.
                if (viewAds != null) {
                    holder.containerAds(position, viewAds!!)
                }
            }
        }
    }
    fun refresh(context: Context) {

        notifyDataSetChanged()
    }

    // Ids equal the position, so they follow the index rather than the item shown there.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class MyAdsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Records the adapter position where this row last took the ad view.
         */
        var positionAds = 0
        fun containerAds(position: Int, view: View) {
            if (!checkAds) {
                positionAds = position
                // The row root must be a ViewGroup. Its inflated children are cleared so the row
                // holds only the ad view.
                val viewContainer: ViewGroup = itemView as ViewGroup
                if (viewContainer.childCount > 0) {
                    viewContainer.removeAllViews()
                }
                // Detach the shared ad view from its previous row before adding it here
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                viewContainer.addView(view)
            }
        }

    }
    inner class ThumbHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun containerThumb(position: Int) {
            // The size comes from the screen width. On a 1080 px wide screen the width is 1080 ×
            // 0.43 = 464.4, so 464 px, and the height is 464.4 × 0.968 = 449.5, so 449 px after
            // truncation.
            val imgWidth = CateUtils().getDisplayMetrics().widthPixels * 0.43
            val imgHeight = imgWidth * 0.968
            CateUtils().resizeViewByPixel(containerView.uiCateImgCate, imgWidth.toInt(), imgHeight.toInt())
            CateUtils().setImage(containerView.uiCateImgCate, mListData[position])
            containerView.setOnClickListener {
                onClickImage.invoke(position)
            }
        }

    }


}
