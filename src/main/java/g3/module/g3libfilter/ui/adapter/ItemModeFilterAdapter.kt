/*
 * Lists filter modes as text labels, with at most one highlighted. The highlighted label gets the
 * bg_mode_item_v3 background and a colored text, and the others get a transparent background and
 * dimmed text. selectItemColor records the new index, keeps the old one in positionS and rebinds
 * just those two rows. TabEditorHolder.container reads positionItem on each bind to choose the
 * style. No label is highlighted until selectItemColor is called, and a tap only reports the item
 * and its bound position to onItemClick.
 */
package g3.module.g3libfilter.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataMode

import kotlinx.android.extensions.LayoutContainer

class ItemModeFilterAdapter(
    private val listPhotoTab: ArrayList<DataMode>,
    private val onItemClick: (DataMode, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no label is highlighted, since no row position equals it.
     */
    private var positionItem = -1
    /**
     * Previous highlighted index, set only in selectItemColor.
     */
    private var positionS = -1
    private var isTypeFrame = false
    private var isBitmapShow = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mode_filter, parent, false)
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
     * For example, going from 0 to 3 makes positionS 0 and rebinds rows 3 and 0, while the other
     * rows are left untouched.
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

        fun container(item: DataMode, position: Int) {
            // The title is set on every bind because a reused view still shows the previous row's
            // text.
            containerView.findViewById<TextView>(R.id.txtMode).text = item.titleMode
            if (position == positionItem) {
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setBackgroundResource(R.drawable.bg_mode_item_v3)
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setTextColor(Color.parseColor("#D752FF"))
            } else {
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setBackgroundColor(Color.parseColor("#00000000"))
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setTextColor(Color.parseColor("#80FFFFFF"))
            }

            listener(item, position)
        }

        private fun listener(item: DataMode, position: Int) {
            // The click reports the position captured when this row was bound.
            itemView.setOnClickListener { view ->
                onItemClick.invoke(item, position)

            }
        }
    }
}
