/*
 * Binds a list of DataSource entries into a RecyclerView that mixes thumbnail rows and ad rows,
 * picking the row kind from each entry's typeData. Thumbnail rows load linkString through Glide. A
 * background thread then scales the decoded image to about 41.7% of the screen width, keeping its
 * aspect ratio, and posts the result back to the view. Ad rows borrow one of two ad containers
 * owned elsewhere and passed in through setViewAds: even positions take the first and odd
 * positions the second. Taps on thumbnail rows hand the entry to onItemClick.
 */
package g3.module.homeframe.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.DataSource
import g3.module.homeframe.data.entity.TypeData
import g3.module.homeframe.utils.ConstantFilter
import g3.module.homeframe.utils.UtilView

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class BaseFrameAdapter(
    private val listItem: ArrayList<DataSource>,
    private val onItemClick: (item: DataSource) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listType = ArrayList<TypeData>()
    /**
     * Both containers are shared by every ad row, and a View can sit in only one parent at a time,
     * so binding one row moves the ad out of any row that held it.
     */
    var viewAds1: LinearLayout? = null
    var viewAds2: LinearLayout? = null

    /**
     * The casts throw ClassCastException unless both arguments are LinearLayouts.
     */
    fun setViewAds(viewAds1: ViewGroup, viewAds2: ViewGroup) {
        this.viewAds1 = viewAds1 as LinearLayout
        this.viewAds2 = viewAds2 as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // viewType 1 comes from getItemViewType for any entry whose typeData is not TYPE_ITEM.
        if (viewType==ConstantFilter.ITEM_TYPE_BANNER_AD) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.banner_ad_row_basic, parent, false)
            return MyAdsViewHolder(view)
        }else{
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_view, parent, false)
            return LibHolder(view)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LibHolder) {
            holder.container(position)
        }else{
            if (holder is MyAdsViewHolder) {
                // The bind is skipped when the first container is missing or has no child yet, so
                // a recycled ad row keeps its earlier content.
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
        // Maps TYPE_ITEM to 0 (thumbnail row) and every other type to 1 (ad row).
        return if (listItem[position].typeData==TypeData.TYPE_ITEM) ConstantFilter.ITEM_TYPE_OTHER else ConstantFilter.ITEM_TYPE_BANNER_AD

    }

    inner class LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun container(position: Int) {
            val linkString = listItem[position].linkString
            // This plain request and the listener request in setImageData target the same view;
            // Glide cancels the earlier request on a target, so the listener request decides what
            // is shown.
            Glide.with(itemView.context).load(linkString).into(containerView.findViewById<RoundedImageView>(R.id.imgIconFilter))
            setImageData(itemView.context,containerView.findViewById<RoundedImageView>(R.id.imgIconFilter),linkString)
            // The listener captures the bind-time position and reads the list again at tap time.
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

    private fun setImageData(context: Context, imageView: ImageView, res: String) {
        imageView.setTag(R.id.imgIconFilter, res)
        Glide.with(context)
            .load(res)
            .priority(Priority.IMMEDIATE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Scale the frame to the screen width off the main thread, then apply it on the view
                    Thread {
                        // The listener is only used with Glide, which passes the loaded drawable
                        // here.
                        val bitmapOrigin = drawableToBitmap(resource!!)
                        val displayMetrics = DisplayMetrics()
                        (context as Activity).windowManager.defaultDisplay
                            .getMetrics(displayMetrics)
                        // Example: widthPixels 1080 gives tempWidth about 450, and an 800 by 600
                        // (height by width) source gives tempHeight 800 / 600 × 450 = 600.
                        val tempWidth = 0.41666 * displayMetrics.widthPixels
                        val tempHeight =
                            bitmapOrigin.height.toFloat() / bitmapOrigin.width * tempWidth
                        val bitmap =
                            getResizedBitmap(bitmapOrigin, tempHeight.toInt(), tempWidth.toInt())
                        // View changes must run on the UI thread, so the resize result is handed
                        // back through post; a view rebound to another link meanwhile is left alone.
                        imageView.post {
                            if (imageView.getTag(R.id.imgIconFilter) != res) return@post
                            imageView.layoutParams.width = tempWidth.toInt()
                            imageView.layoutParams.height = tempHeight.toInt()
                            imageView.setImageBitmap(bitmap)
                        }
                    }.start()
                    // Returning true stops Glide from setting the drawable, which leaves the
                    // posted bitmap as what the view shows.
                    return true
                }
            })

            .into(imageView)
    }

    /**
     * A BitmapDrawable returns its own bitmap with no copy. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, or into a 1x1 bitmap when that size is not positive,
     * as with drawables that report -1.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        var bitmap: Bitmap? = null

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // The bounds must cover the whole canvas, or the drawable would paint only part of it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    /**
     * The height comes before the width in the parameters. A null bitmap or a non-positive target
     * size returns the input unchanged.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null || newHeight <= 0 || newWidth <= 0) {
            return bm
        }
        val width = bm.width
        val height = bm.height
        // Example: scaling 600x800 (width by height) to 450x600 gives 0.75 on both axes. Passing
        // true to createBitmap filters the scaled pixels.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }
    inner class MyAdsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        var positionAds : Int = 0
        fun containerAds(position: Int, view: View,viewAds2 : LinearLayout?) {
            // Premium users get no ad content bound.
            if (!UtilView.isPremium) {
                val displayMetrics = DisplayMetrics()
                (itemView.context as Activity).windowManager.defaultDisplay
                    .getMetrics(displayMetrics)
                val tempWidth = 0.41666 * displayMetrics.widthPixels
                // Ad cells get the same width as the thumbnails, so they line up in the grid.
                containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).layoutParams.width = tempWidth.toInt()
                // The cell is made visible only when the second container already holds an ad.
                if (viewAds2 != null && viewAds2.childCount > 0) {
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).visibility = View.VISIBLE
                }
                // Even positions take the first container and odd positions the second.
                if (position % 2 == 0) {
                    this.positionAds = position
                    // The cell is cleared so it holds only the ad being moved in.
                    if (containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).childCount > 0) {
                        containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).removeAllViews()
                    }
                    // addView throws IllegalStateException for a view that still has a parent, so
                    // the ad is detached first, possibly from another ad row.
                    if (view.parent !=null){
                        (view.parent as ViewGroup).removeView(view)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(view)
                } else {
                    this.positionAds = position
                    if (containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).childCount > 0) {
                        containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).removeAllViews()
                    }
                    // On odd positions viewAds2 must be non-null, or the !! throws.
                    if (viewAds2!!.parent !=null){
                        (viewAds2.parent as ViewGroup).removeView(viewAds2)
                    }
                    containerView.findViewById<LinearLayout>(R.id.llAdsCateFilter).addView(viewAds2)
                }
            }
        }

    }
}
