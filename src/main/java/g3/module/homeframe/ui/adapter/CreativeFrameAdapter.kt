/*
 * Shows a list of DataSource items in which entries typed TYPE_ITEM become image cards and every
 * other entry becomes an ad row. getItemViewType maps each entry to 0 or 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder routes to LibHolder or MyAdsViewHolder. The
 * two ad containers are supplied from outside through setViewAds and are reused: each ad row moves
 * one of them into its own slot. setViewAds must run before ad rows bind, or they stay empty.
 */
package g3.module.homeframe.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class CreativeFrameAdapter(private val listcreativeFrame: ArrayList<DataSource>,private val onItemClick: (Int, DataSource)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared ad containers passed in from outside; the adapter only reparents them and never
     * creates them.
     */
    var viewAds1: LinearLayout? = null
    var viewAds2: LinearLayout? = null

    /**
     * Both arguments must really be LinearLayout instances, because the casts fail otherwise.
     */
    fun setViewAds(viewAds1: ViewGroup,viewAds2: ViewGroup){
        this.viewAds1 = viewAds1 as LinearLayout
        this.viewAds2 = viewAds2  as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 comes from getItemViewType for any entry that is not TYPE_ITEM.
        if (viewType == ConstantFilter.ITEM_TYPE_BANNER_AD) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.banner_ad_row_frame, parent, false)
            return MyAdsViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_view, parent, false)
            return LibHolder(v)
        }
    }

    inner class MyAdsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        var positionAds = 0
        /**
         * Does nothing for premium users. Even positions receive the view passed in (viewAds1) and
         * odd positions receive viewAds2, so two ad rows of the same parity share one container,
         * which ends up in whichever row bound last.
         */
        fun containerAds(position: Int, view: View, viewAds2: LinearLayout?) {
            if (!UtilView.isPremium) {
                // show ads
                if (viewAds2 != null && viewAds2.childCount > 0) {
                    // The slot is made visible only when viewAds2 already has content; otherwise
                    // it keeps its layout visibility.
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).visibility = View.VISIBLE
                }
                if (position % 2 == 0) {
                    positionAds = position
                    val ads1 = containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter)
                    if (ads1.childCount > 0) {
                        ads1.removeAllViews()
                    }
                    // An Android View can have only one parent and addView throws if it still has
                    // one, so the ad container is first detached from any earlier row.
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(view)
                } else {
                    positionAds = position
                    val ads1 = containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter)
                    if (ads1.childCount > 0) {
                        ads1.removeAllViews()
                    }
                    // viewAds2 is required for odd positions, because the non-null assertion
                    // throws when it was never set.
                    if (viewAds2!!.parent != null) {
                        (viewAds2.parent as ViewGroup).removeView(viewAds2)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(viewAds2)

                }
            }
        }
    }

    inner class  LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun container(@SuppressLint("RecyclerView") position: Int) {
            val displayMetrics = DisplayMetrics()
            (containerView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A 1080 px wide screen gives widthi 449.99, so the card is 449 px wide and (449.99 *
            // 1.32323 = 595.44) 595 px tall.
            val widthi = displayMetrics.widthPixels * 0.41666
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.width = widthi.toInt()
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.height = (widthi * 1.32323).toInt()
            val linkString = listcreativeFrame[position].linkString
            Log.d("LOC_VP_FRAME", "link="+linkString)
            Glide.with(containerView.context).load(linkString).into(containerView.findViewById(R.id.imgIconFilter))
            // The click reports the bound position and rereads that entry from the list at click
            // time.
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(containerView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    onItemClick.invoke(position,listcreativeFrame[position])
                }
            })
        }


    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LibHolder -> {
                holder.container(position)
            }
            is MyAdsViewHolder -> {
                val v = viewAds1
                // Ad rows bind only when viewAds1 exists and already holds at least one child;
                // otherwise the recycled row is left as it was.
                if (v != null && v.getChildAt(0) != null) {
                    holder.containerAds(position, v, viewAds2)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (listcreativeFrame.isNotEmpty()) {
            listcreativeFrame.size
        } else 0
    }

    /**
     * Any typeData other than TYPE_ITEM, including an unexpected one, is treated as an ad row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listcreativeFrame[position].typeData == TypeData.TYPE_ITEM) {
            ConstantFilter.ITEM_TYPE_OTHER
        } else {
            ConstantFilter.ITEM_TYPE_BANNER_AD
        }
    }
}
