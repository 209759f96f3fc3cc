/*
 * Shows filter categories as cells with an icon and a title, each sized to a fifth of the screen
 * width, with one cell highlighted. The selected index is kept in positionItem. selectItemColor
 * swaps it and rebinds the old and new cells. On each bind, TabEditorHolder.container compares the
 * cell's position with that index to load either the selected or the normal icon through Glide,
 * set the title color and toggle the viewSelect marker. Unlike the mode adapters, the highlight
 * starts on index 0. Taps pass the item and its bound position to onItemClick and never change the
 * selection themselves.
 */
package g3.module.g3libfilter.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataItemFilter

import kotlinx.android.extensions.LayoutContainer

class ItemFilterAdapter(
    private val listPhotoTab: ArrayList<DataItemFilter>,
    private val onItemClick: (DataItemFilter, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first filter is highlighted before any selection is made.
     */
    private var positionItem = 0
    /**
     * Previous selection, kept so that selectItemColor can rebind its cell.
     */
    private var positionS = -1
    private var isTypeFrame = false
    private var isBitmapShow = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_menu, parent, false)
        return TabEditorHolder(view)
    }

    override fun getItemCount(): Int {
        return listPhotoTab.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun checkTypePhoto(isTypeFrame: Boolean) {
        this.isTypeFrame = isTypeFrame
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun checkBitmapFrame(isBitmapShow: Boolean) {
        this.isBitmapShow = isBitmapShow
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listPhotoTab[position]
        if (holder is TabEditorHolder) {
            holder.container(item, position)
        }
    }

    /**
     * For example, with cell 0 selected, choosing 2 sets positionS to 0 and positionItem to 2,
     * then rebinds cells 2 and 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectItemColor(position: Int) {
        positionS = positionItem
        positionItem = position
        notifyItemChanged(position)
        notifyItemChanged(positionS)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDefaultPositionItem() {
        positionItem = -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDefaultPosition() {
        positionItem = -1
        notifyDataSetChanged()
    }

    inner class TabEditorHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        fun container(item: DataItemFilter, position: Int) {
            // The cast requires the holder's context to be an Activity; any other context type
            // throws ClassCastException.
            val displayMetrics = DisplayMetrics()
            (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The width is read on every bind. Integer division drops the remainder: 1080 pixels
            // gives 216 per cell, and so does 1084.
            val widthScreen = displayMetrics.widthPixels
            // Each item takes a fifth of the screen width
            itemView.layoutParams.width = widthScreen / 5
            // Glide loads the image asynchronously, and a new load into the same ImageView
            // replaces any earlier request, so a recycled cell does not end up with the icon of
            // its previous position.
            if (position ==  positionItem) {
                Glide.with(itemView.context).load(item.iconFilterSelect)
                    .into(containerView.findViewById<ImageView>(R.id.imgIconFilter))
                containerView.findViewById<TextView>(R.id.txtTitleEditor)
                    .setTextColor(itemView.context.resources.getColor(R.color.color_FFFFFF))
                containerView.findViewById<View>(R.id.viewSelect).visibility = View.VISIBLE
            } else {
                Glide.with(itemView.context).load(item.iconFilter)
                    .into(containerView.findViewById<ImageView>(R.id.imgIconFilter))
                containerView.findViewById<TextView>(R.id.txtTitleEditor)
                    .setTextColor(itemView.context.resources.getColor(R.color.color_80))
                containerView.findViewById<View>(R.id.viewSelect).visibility = View.GONE
            }
            containerView.findViewById<TextView>(R.id.txtTitleEditor).text = item.title

            listener(item, position)
        }

        /**
         * The click reports the position captured when this cell was bound.
         */
        private fun listener(item: DataItemFilter, position: Int) {
            itemView.setOnClickListener { view ->
                onItemClick.invoke(item, position)
            }
        }
    }

}
