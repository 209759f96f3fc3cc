/*
 * Lists blend modes as text labels, with at most one highlighted. selectItemColor records the new
 * index, keeps the previous one and rebinds just those two rows. TabEditorHolder.container then
 * compares each row's position with the stored index to choose either a highlighted background
 * with white text or a transparent background with grey text. The highlight starts cleared at -1.
 * A tap only reports the item and its position to onItemClick, so the caller decides when to call
 * selectItemColor.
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
import g3.module.g3libfilter.data.entities.DataModeBlend

import kotlinx.android.extensions.LayoutContainer

class ItemBlendModeFilterAdapter(
    private val listPhotoTab: ArrayList<DataModeBlend>,
    private val onItemClick: (DataModeBlend, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted mode. -1 means none, since no row position can match it.
     */
    private var positionItem = -1
    /**
     * Holds the previously highlighted index during selectItemColor so that its row can be
     * rebound.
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
     * For example, moving from 1 to 4 stores 1 in positionS and rebinds rows 4 and 1, leaving the
     * other rows untouched.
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

        /**
         * Both branches set the background and the text color because holders are reused across
         * positions.
         */
        fun container(item: DataModeBlend, position: Int) {
            containerView.findViewById<TextView>(R.id.txtMode).text = item.titleMode
            if (position == positionItem) {
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setBackgroundResource(R.drawable.bg_mode_item)
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setBackgroundColor(Color.parseColor("#00000000"))
                containerView.findViewById<TextView>(R.id.txtMode)
                    .setTextColor(Color.parseColor("#797979"))
            }

            listener(item, position)
        }

        private fun listener(item: DataModeBlend, position: Int) {
            // The click reports the position captured when this row was bound.
            itemView.setOnClickListener { view ->
                onItemClick.invoke(item, position)

            }
        }
    }
}
