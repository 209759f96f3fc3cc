/*
 * Shows one row per folder of the first DiscoveryFilter in the list. Each row gets the folder's
 * name in the device language and a picture fetched from a URL built from that filter's link
 * parts. Glide downloads the picture as a bitmap, and it is rescaled to roughly half the screen
 * width with its aspect ratio kept before display. Taps are forwarded to onItemClick with the row
 * position and the folder. Only listDiscovery[0] is ever read, so whenever getItemCount reports
 * rows the list must hold at least one filter.
 */
package g3.module.homeframe.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.discovery.ListFolderDiscovery
import g3.module.homeframe.data.entity.filter.DiscoveryFilter

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin
import lib.mylibutils.UtilLibKotlin

class HomeDiscoveryAdapter(
    private val listDiscovery: ArrayList<DiscoveryFilter>,
    private val onItemClick: (Int, ListFolderDiscovery) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with the default locale's language code; every other language shows nameEn.
     */
    val LANGUAGE_VI: String = "vi"
    private var positionRandom1 = 0
    /**
     * Pixel width written by resizeView; until that method runs it keeps its starting value.
     */
    private var widthType: Int = 480

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.g3_module_discovery_filter, parent, false)
        return LibHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows always come from the first filter, and position indexes straight into its
        // listFolder, which is the same list getItemCount counts.
        val listFolder = listDiscovery[0].listFolder
        if (holder is LibHolder) {
            holder.container(listFolder, position)
        }
    }

    inner class LibHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun container(item: ArrayList<ListFolderDiscovery>, position: Int) {

            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView.findViewById<TextView>(R.id.tvLibUIItemFeatureName).text =
                    item[position].nameVi
            } else {
                containerView.findViewById<TextView>(R.id.tvLibUIItemFeatureName).text =
                    item[position].nameEn
            }

            // "%2F" is the URL-encoded path separator between the root folder and the file name
            val url = listDiscovery[0].startLink +
                    listDiscovery[0].rootFolder +
                    "%2F" +
                    (position + 1) +
                    ".jpg" +
                    listDiscovery[0].endLink

            // The file name is the 1-based row number, so position 0 requests rootFolder followed
            // by %2F1.jpg and then endLink.
            setImageData(
                itemView.context,
                containerView.findViewById<RoundedImageView>(R.id.imgDiscovery),
                url
            )

            // The touch handler is re-registered on every bind, so a recycled holder reports the
            // position and folder of its latest bind.
            listener(position, listDiscovery[0].listFolder[position])
        }

        private fun listener(position: Int, item: ListFolderDiscovery) {
            // Replaces the touch handling on the whole row view; the anonymous listener captures
            // this bind's position and item rather than looking them up at tap time.
            UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(
                itemView,
                object : OnCustomClickListener {
                    override fun OnCustomClick(v: View?, event: MotionEvent?) {
                        onItemClick(position, item)
                    }
                })
        }
    }

    /**
     * The context must be an Activity or the cast throws, and the view must already have layout
     * params. Example: a 1080 px wide screen at density 3 gives (1080 - 150) / 2 = 465 px. A
     * 800x600 source then yields 465x348 after truncation.
     */
    fun resizeView(context: Context, view: View, width: Int, height: Int) {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        widthType =
            ((displayMetrics.widthPixels - UtilLibKotlin.convertDpToPixel(50f, context)) / 2f).toInt()

        val imgHeight = height.toFloat()
        val imgWidth = width.toFloat()
        val newWidth = widthType.toFloat()
        val newHeight = imgHeight / imgWidth * newWidth

        view.layoutParams.height = newHeight.toInt()
        view.layoutParams.width = newWidth.toInt()
    }

    /**
     * Loading into a CustomTarget instead of the ImageView lets the bitmap be resized before it is
     * set. Priority.IMMEDIATE asks Glide to run this request ahead of others. The target is kept on
     * the view, so a rebind cancels the earlier row's request before starting its own.
     */
    private fun setImageData(context: Context, imageView: ImageView, res: String) {
        (imageView.getTag(R.id.imgDiscovery) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        imageView.setTag(R.id.imgDiscovery, Glide.with(context).asBitmap().load(res)
            .priority(Priority.IMMEDIATE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val displayMetrics = DisplayMetrics()
                    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // The margin here is 60 dp. At density 3 on a 1080 px screen this gives (1080
                    // - 180) / 2 = 450 px target width.
                    val width =
                        (displayMetrics.widthPixels - UtilLibKotlin.convertDpToPixel(
                            60f,
                            context
                        )) / 2f

                    val imgHeight = resource.height.toFloat()
                    val imgWidth = resource.width.toFloat()
                    val newWidth = width
                    // Keeps the aspect ratio: a 1000x500 bitmap becomes 500 / 1000 * 450 = 225 px
                    // high.
                    val newHeight = imgHeight / imgWidth * newWidth

                    // Arguments are height first, then width, matching getResizedBitmap's
                    // parameter order.
                    val newResource = getResizedBitmap(
                        resource, newHeight.toInt(),
                        width.toInt()
                    )
                    imageView.setImageBitmap(newResource)
                }
            }))
    }

    /**
     * Returns the input unchanged when it is null or either target size is zero or negative.
     * Otherwise it scales each axis independently by target / source. Example: 1000x500 to 450x225
     * gives scales 0.45 and 0.45. The final true argument asks createBitmap to filter while
     * scaling.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null || newHeight <= 0 || newWidth <= 0) return bm
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth / width.toFloat()
        val scaleHeight = newHeight / height.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun getItemCount(): Int {
        // An empty filter list yields no rows; otherwise the count is the first filter's folder
        // count.
        return if (listDiscovery.isEmpty()) 0 else listDiscovery[0].listFolder.size
    }

    /**
     * Records the position and asks RecyclerView to rebind just that row.
     */
    fun setPositionStartAnimation(position: Int) {
        positionRandom1 = position
        notifyItemChanged(position)
    }

    /**
     * Records the position without triggering a rebind.
     */
    fun setAnimationSearch(position: Int) {
        positionRandom1 = position
    }
}
