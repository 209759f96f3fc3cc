/*
 * Supplies a RecyclerView with one title cell per photo frame held by the first BaseFrame in the
 * list; later BaseFrame entries are never read. Binding sets the frame's name and then styles the
 * cell by comparing its position with positionSelect, the adapter's only selection state. A tap
 * just reports the position to onItemClick, and the highlight moves only when the caller then
 * calls notifyPosition.
 */
package g3.module.homeframe.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.entity.frameclassic.ListPhotoFrame
import g3.module.homeframe.utils.ConstantFilter

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TitleBaseFrameAdapter(
    private val listBaseFrame: ArrayList<BaseFrame>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first title is highlighted before any tap; only notifyPosition changes
     * it.
     */
    private var positionSelect: Int = 0

    override fun getItemCount(): Int {
        // Only the first entry is counted: a first BaseFrame holding 5 frames gives 5 cells. An
        // empty list gives 0, and a null listPhotoFrames on that entry throws because of the !!
        // assertion.
        return if (listBaseFrame.isNotEmpty()) listBaseFrame[0].listPhotoFrames!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LibHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_title_base_frame_art,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LibHolder -> holder.container(position)
        }
    }

    // Redraws both the newly selected and the previously selected item
    fun notifyPosition(position: Int) {
        // The old index is saved before it is overwritten, so that when moving from 2 to 4 both
        // cells get rebound. Passing the current index again just rebinds one cell.
        val pos = positionSelect
        positionSelect = position
        notifyItemChanged(position)
        notifyItemChanged(pos)
    }

    inner class LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun container(position: Int) {
            listBaseFrame[0].listPhotoFrames?.get(position)?.let { updateTitle(it) }
            if (positionSelect == position) {
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame)
                    .setBackgroundResource(R.drawable.bg_select_frame)
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                // Holders are recycled, so this branch must clear the background and reset the
                // text color, or a reused cell could keep the selected look.
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame)
                    .setBackgroundResource(0)
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame)
                    .setTextColor(Color.parseColor("#111111"))
            }
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    // The position is captured at bind time, and the listener is replaced on every
                    // bind.
                    onItemClick(position)
                }
            })
        }

        // Shows the Vietnamese name when the device language is Vietnamese
        private fun updateTitle(item: ListPhotoFrame) {
            val locale = Locale.getDefault().language
            if (locale == ConstantFilter.LANGUAGE_VI)
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame).text = item.nameVi
            else
                itemView.findViewById<TextView>(R.id.txtTitleBaseFrame).text = item.name
        }
    }
}
