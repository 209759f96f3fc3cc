/*
 * Shows a list of mask filter thumbnails, all drawn from the first DataShapeFilter in listColor:
 * its total gives the item count, and each position gives a PNG link built from its fields.
 * Position 0 shows a built-in "none" drawable instead of a link. A tap on position 0 reports null
 * to onBitmapClick. A tap on any other position loads that PNG as a bitmap and reports it. Either
 * way, positionSelect moves to the tapped row, and both the old and new rows are redrawn so only
 * one highlight shows.
 */
package g3.module.g3libfilter.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataShapeFilter

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_mask_filter.*

class MaskFilterPhotoAdapter(
    private val listColor: ArrayList<DataShapeFilter>,
    private val onBitmapClick: (Bitmap?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Holds an empty string here and is not read by the adapter's binding code.
    private var title = ""

    //Check Check selected Tab
    private var mItemPlayingPosition = 0

    //Check va change select item
    private var checkColorPosition = 0

    // Index of the highlighted row, shared by every holder; it starts at 0, so the "none" item is
    // selected first.
    private var positionSelect = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        return ColorHolder(mInflater.inflate(R.layout.item_mask_filter, parent, false))
    }

    // Only the first element is used, so listColor must hold at least one item or this throws.
    override fun getItemCount(): Int = listColor[0].total

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listColor[0]
        holder as ColorHolder
        holder.containerColor(data, position)
    }

    inner class ColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerColor(item: DataShapeFilter, position: Int) {
            // The position is appended as the file name, so startLink "a/", root_folder "b/" and
            // position 3 give "a/b/3.png".
            val link = "${item.startLink}${item.root_folder}$position.png"
            if (position == 0) {
                Glide.with(itemView.context).load(R.drawable.ic_none_filter_v3)
                    .into(imgFilterMask)
            } else {
                Glide.with(itemView.context).load(link)
                    .into(imgFilterMask)
            }
            // Rows are recycled, so visibility must be set in both branches or a reused row would
            // keep a stale highlight.
            if (positionSelect == position) {
                viewSelectFilter.visibility = View.VISIBLE
            } else {
                viewSelectFilter.visibility = View.GONE
            }

            // The click handler is rebound on every bind so it captures this row's current
            // position and link.
            listener(position, link)
        }

        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                if (position == 0) {
                    onBitmapClick(null)
                    val old = positionSelect
                    positionSelect = position
                    notifyItemChanged(old)
                    notifyItemChanged(positionSelect)

                } else {

                    // For a thumbnail, the selection changes only once the bitmap arrives; if it
                    // never loads, the highlight stays where it was.
                    Glide.with(itemView.context).asBitmap().load(item)
                        .priority(Priority.IMMEDIATE).into(object : CustomTarget<Bitmap?>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                onBitmapClick(resource)
                                val old = positionSelect
                                positionSelect = position
                                // Redrawing the old row clears its highlight and redrawing the new
                                // one sets it; tapping the selected row refreshes the same row
                                // twice.
                                notifyItemChanged(old)
                                notifyItemChanged(positionSelect)
                            }

                        })
                }

            }
        }
    }


    // Moves both tracked positions and the highlight to the given index and refreshes the rows
    // that held them before, plus the new one; a previous value of -1 is skipped.
    fun checkFolderPosition(position: Int) {
        val oldMPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (oldMPosition != -1) notifyItemChanged(oldMPosition)
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(positionSelect)
        positionSelect = position
        notifyItemChanged(mItemPlayingPosition)
    }

}
