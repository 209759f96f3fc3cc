/*
 * Shows a RecyclerView of filter thumbnails and gates the paid filters behind purchase or ad
 * callbacks. Each thumbnail is an original image with a filter image blended over it by a
 * Porter-Duff mode. The adapter keeps the selected position and a list of unlocked folder names
 * read from Hawk under "folderAdsFilterNew". On each bind, ThumbHolder picks one of three layout
 * variants, starts two Glide loads, blends them on a worker thread and posts the result to the UI
 * thread. A tap either hands a locked item to showAdsType, opens the detail for the already
 * selected row, or moves the selection and reports it through onClickItem.
 */
package g3.module.g3libfilter.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataPosition
import g3.module.g3libfilter.utils.UtilsCateFilterNew

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

/**
 * onClickItem reports a newly selected row, openDetail fires when the selected row is chosen
 * again, updatePosition receives each bound item's folder name, and showAdsType receives locked
 * items with their localized name.
 */
class FilterListImageAdapter(
    val mListData: ArrayList<DataAllFilter>,
    private val onClickItem: (data: DataAllFilter, position: Int) -> Unit,
    private val updatePosition: (foldeName: String) -> Unit,
    private val openDetail: () -> Unit,
    private val showAdsType: (data: DataAllFilter, nameFilter: String, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected yet.
     */
    private var positionSelect = -1
    /**
     * Read once at construction and again only in updateItemCate, so folders unlocked in between
     * still show as locked until that call.
     */
    private var listCacheVideo = Hawk.get("folderAdsFilterNew", ArrayList<String>())

    /**
     * Every row inflates the same layout, and the holder chooses which of its start, center or end
     * variants is visible at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_all_filter, parent, false)
        return ThumbHolder(view)
    }

    /**
     * Call this after a folder is unlocked: it reloads the unlocked list, selects the row, and
     * rebinds every row so the badges match the new list.
     */
    fun updateItemCate(position: Int) {
        listCacheVideo = Hawk.get("folderAdsFilterNew", ArrayList<String>())
        updateItemSelect(position)
        notifyDataSetChanged()
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbHolder) {
            mListData[position].apply {
                holder.containerThumb(position, this)
            }
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Follows the same logic as an unlocked tap but skips the lock check, and position must be a
     * valid index into mListData.
     */
    fun updateItemSelect(position: Int) {
        if (position == positionSelect) {
            openDetail.invoke()
        } else {
            setPositionSelect(position)
            onClickItem.invoke(mListData[position], position)
        }
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio can change: a 200x100 bitmap resized to
     * 50x50 uses scales 0.25 and 0.5. A null input returns null.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) {
            return bm
        }
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / width, newHeight.toFloat() / height)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * imageView, imgAds and rlViewSelectFilter start out pointing at center or end views, and
     * loadImage reassigns them on every bind to match the item's layout variant.
     */
    inner class ThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
        /**
         * Both bitmaps are cleared on each bind and filled in later by asynchronous Glide
         * callbacks, which maskFilter reads.
         */
        var bitmapOrigin: Bitmap? = null
        var bitmapFilter: Bitmap? = null
        var imageView: RoundedImageView = containerView.findViewById(R.id.imgCenter)
        var imgAds: ImageView = containerView.findViewById(R.id.imgVipEnd)
        var rlViewSelectFilter: RelativeLayout = containerView.findViewById(R.id.rlViewSelectFilterCenter)
        var itemData: DataAllFilter? = null
        /**
         * loadData must run before the selection highlight and checkTypeAds, because loadImage is
         * what points rlViewSelectFilter and imgAds at the variant being shown.
         */
        fun containerThumb(position: Int, item: DataAllFilter) {
            // Fires on every bind, including rebinds caused by selection changes or
            // notifyDataSetChanged.
            updatePosition.invoke(item.nameFolder)
            loadData(item)
            if (position == positionSelect) {
                rlViewSelectFilter.visibility = View.VISIBLE
            } else {
                rlViewSelectFilter.visibility = View.GONE
            }
            this.itemView.setOnClickListener {
                // An item counts as locked only when the user is not premium, its typeAds is not
                // "FREE", and its folder is not in the unlocked list.
                if (!UtilsCateFilterNew.isPremium() && item.typeAds != "FREE" && !isCacheVideo(item.nameFolder)) {
                    // The name is picked by device language: "vi" gets nameVi, and every other
                    // language gets nameEn.
                    var nameFilter = if (Locale.getDefault().language == "vi") item.nameVi else item.nameEn
                    // All three paid types go to the same callback, so a locked item with any
                    // other typeAds does nothing on tap.
                    if (item.typeAds == "INAPP") {
                        showAdsType.invoke(item, nameFilter, position)
                    }
                    if (item.typeAds == "REWARD") {
                        showAdsType.invoke(item, nameFilter, position)
                    }
                    if (item.typeAds == "REWARD_INTERSTITIAL") {
                        showAdsType.invoke(item, nameFilter, position)
                    }
                } else {
                    if (position == positionSelect) {
                        openDetail.invoke()
                    } else {
                        setPositionSelect(position)
                        onClickItem.invoke(item, position)
                    }
                }
            }
            checkTypeAds(item)
        }

        /**
         * Premium users never see a badge. INAPP always shows the VIP icon, and both reward types
         * show the video icon only while their folder is still locked. An unrecognised typeAds
         * leaves whatever visibility the recycled view already had.
         */
        private fun checkTypeAds(item: DataAllFilter) {
            if (UtilsCateFilterNew.isPremium()) {
                imgAds.visibility = View.GONE
            } else {
                when (item.typeAds) {
                    "INAPP" -> {
                        Glide.with(this.itemView.context).load(R.drawable.ic_vip_filter_api).into(imgAds)
                        imgAds.visibility = View.VISIBLE
                    }
                    "FREE" -> {
                        imgAds.visibility = View.GONE
                    }
                    "REWARD" -> {
                        if (!isCacheVideo(item.nameFolder)) {
                            Glide.with(this.itemView.context).load(R.drawable.ic_video_filter_api).into(imgAds)
                            imgAds.visibility = View.VISIBLE
                        } else {
                            imgAds.visibility = View.GONE
                        }
                    }
                    "REWARD_INTERSTITIAL" -> {
                        if (!isCacheVideo(item.nameFolder)) {
                            Glide.with(this.itemView.context).load(R.drawable.ic_video_filter_api).into(imgAds)
                            imgAds.visibility = View.VISIBLE
                        } else {
                            imgAds.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * A linear scan with string equality that returns false for an empty list.
         */
        private fun isCacheVideo(nameFolder: String): Boolean {
            for (i in 0 until listCacheVideo.size) {
                if (nameFolder == listCacheVideo[i]) {
                    return true
                }
            }
            return false
        }

        /**
         * The two loads run independently, and whichever of them completes last triggers maskFilter.
         * Loads and blends started for an item the row no longer shows are ignored.
         */
        private fun loadData(item: DataAllFilter) {
            bitmapOrigin = null
            bitmapFilter = null
            itemData = item
            loadBitmap(item.linkOrigin) {
                if (itemData !== item) return@loadBitmap
                bitmapOrigin = it
                if (bitmapFilter != null) maskFilter(item)
            }
            loadImage(item) {
                maskFilter(item)
            }
        }

        private fun loadImage(
            item: DataAllFilter,
            callback: () -> Unit
        ) {
            // check type start/center/end
            when (item.type) {
                // Anything other than TYPE_CENTER or TYPE_START falls through to the end variant.
                DataPosition.TYPE_CENTER -> {
                    containerView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility = View.GONE
                    containerView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility = View.VISIBLE
                    containerView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.GONE
                    imageView = containerView.findViewById(R.id.imgCenter)
                    imgAds = containerView.findViewById(R.id.imgVipCenter)
                    rlViewSelectFilter = containerView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterCenter)
                }
                DataPosition.TYPE_START -> {
                    containerView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility = View.VISIBLE
                    imgAds = containerView.findViewById(R.id.imgVipStart)
                    containerView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility = View.GONE
                    containerView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.GONE
                    imageView = containerView.findViewById(R.id.imgFilterStart)
                    rlViewSelectFilter = containerView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterStart)
                }
                else -> {
                    containerView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility = View.GONE
                    containerView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility = View.GONE
                    containerView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.VISIBLE
                    imageView = containerView.findViewById(R.id.imgEnd)
                    imgAds = containerView.findViewById(R.id.imgVipEnd)
                    rlViewSelectFilter = containerView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterEnd)
                }
            }
            // Stays hidden until the filter image's onResourceReady makes it visible.
            imageView.visibility = View.GONE
            loadImages(item.linkFilter) {
                if (itemData !== item) return@loadImages
                bitmapFilter = it
                callback.invoke()
            }
        }

        /**
         * The 500x500 override caps the decode size. The listener returns false, so Glide still
         * puts the plain filter image into imageView, and it shows until maskFilter replaces it.
         */
        private fun loadImages(link: String, callback: (Bitmap) -> Unit) {
            Glide.with(this.itemView.context).load(link).override(500, 500).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // The callback runs only for a non-null resource, but imageView becomes
                    // visible either way.
                    if (resource != null) {
                        callback.invoke(drawableToBitmap(resource))
                    }
                    imageView.visibility = View.VISIBLE
                    return false
                }

            }).into(imageView)
        }

        /**
         * A BitmapDrawable hands back its own bitmap object. Any other drawable is drawn onto a
         * new ARGB_8888 bitmap of its intrinsic size, or onto 1x1 when it reports no positive
         * intrinsic size.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) {
                    return drawable.bitmap
                }
            }

            val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)
            }

            val canvas = Canvas(bitmap)
            // The bounds are stretched to the whole canvas so the drawable fills the bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }


        /**
         * maskFilter calls this holder-level version, which scales each axis independently in the
         * same way as the adapter's.
         */
        fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
            if (bm == null) {
                return bm
            }
            val width = bm.width
            val height = bm.height

            // CALCULATE THE SCALE
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height

            // CREATE A MATRIX FOR THE MANIPULATION
            val matrix = Matrix()

            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight)

            // "RECREATE" THE NEW BITMAP
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        }

        /**
         * The result is a canvas the size of the original. The filter is scaled to a square whose
         * side is the original's larger dimension and centred on it, so any overflow is cropped
         * evenly. Example: a 400x300 original gets a 400x400 filter drawn at (0, -50).
         */
        fun maskFilter(item: DataAllFilter) {
            // Nothing is blended until the original has arrived; its arrival calls this again. The
            // worker blends copies, as a rebind clears the fields and Glide reuses its bitmaps.
            bitmapOrigin?.copy(Bitmap.Config.ARGB_8888, false)?.let { bitmapGround ->
                val filter = bitmapFilter?.copy(Bitmap.Config.ARGB_8888, false)
                Thread {
                    val bitmap = Bitmap.createBitmap(bitmapGround.width, bitmapGround.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val finalFilter: Bitmap
                    finalFilter = if (bitmapGround.width > bitmapGround.height) {
                        // The non-null assertion depends on bitmapFilter being set before either
                        // load's callback invokes this method.
                        getResizedBitmap(filter, bitmapGround.width, bitmapGround.width)!!
                    } else {
                        getResizedBitmap(filter, bitmapGround.height, bitmapGround.height)!!
                    }
                    val paint = Paint()
                    // The original is drawn first with a default paint, so the transfer mode on
                    // the second draw blends the filter against it.
                    canvas.drawBitmap(bitmapGround, 0f, 0f, paint)
                    paint.xfermode = PorterDuffXfermode(item.mode)
                    // Maps a 0 to 100 percentage onto 0 to 255, truncating: 100 gives 255 and 40
                    // gives 102.
                    paint.alpha = (item.alpha * 2.55).toInt()
                    Log.d("LOC_MODE","mode=${item.alpha}")
                    Log.d("LOC_MODE","item.mode=${item.mode}")
                    canvas.drawBitmap(
                        finalFilter,
                        (bitmapGround.width - finalFilter.width) / (2f),
                        (bitmapGround.height - finalFilter.height) / (2f),
                        paint
                    )
                    (this.itemView.context as Activity).runOnUiThread {
                        // The cast assumes the row's context is an Activity. Views are only
                        // touched inside runOnUiThread.
                        if (itemData !== item) return@runOnUiThread
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(bitmap)
                    }
                }.start()
            }

        }

        /**
         * Because override(500, 500) supplies the size, Glide does not wait on getSize, so its
         * empty body does not stall the load. A failed load does nothing, which leaves
         * bitmapOrigin null and maskFilter skipped.
         */
        private fun loadBitmap(res: String, callback: (Bitmap) -> Unit) {
            Glide.with(this.itemView.context)
                .asBitmap().load(res).override(500, 500).into(object : Target<Bitmap> {
                    override fun onLoadStarted(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        callback.invoke(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun getSize(cb: SizeReadyCallback) {
                    }

                    override fun removeCallback(cb: SizeReadyCallback) {
                    }

                    override fun setRequest(request: Request?) {
                    }

                    // Returning null means Glide finds no earlier request on this target to clear,
                    // so every bind starts a fresh load.
                    override fun getRequest(): Request? {
                        return null
                    }

                    override fun onStart() {
                    }

                    override fun onStop() {
                    }

                    override fun onDestroy() {
                    }
                })
        }
    }

    /**
     * Both the old and new rows are rebound so the highlight moves. Changing from 2 to 5 refreshes
     * rows 2 and 5.
     */
    fun setPositionSelect(position: Int) {
        val positionOld = positionSelect
        positionSelect = position
        notifyItemChanged(positionOld)
        notifyItemChanged(positionSelect)
    }

    /**
     * The id is just the adapter position, so it follows the slot rather than the filter in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
