/*
 * Lists the story titles from the first DataStory's data.list as RecyclerView cells and leaves the
 * other DataStory entries unused. Each bind writes a localized name and picks the selected or
 * plain style by checking the index against positionSelect. A tap only calls onItemClick with the
 * index. The caller moves the highlight through notifyPosition, which stores the new index and
 * rebinds both the old and the new cell.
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
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.data.entity.story.ListStory
import g3.module.homeframe.utils.ConstantFilter

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TitleCollageAdapter(
    private val listDataStory: ArrayList<DataStory>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted title; it defaults to the first cell.
     */
    private var positionSelect: Int = 0

    override fun getItemCount(): Int {
        // An empty list gives no cells. Otherwise data and data.list must be non-null, or the !!
        // assertions throw. A list of 3 stories yields 3 cells.
        return if (listDataStory.isNotEmpty()) listDataStory[0].data!!.list!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LibHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_title_frame_art,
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
        // Keeping the previous index lets its cell be redrawn in the plain style after
        // positionSelect has moved on.
        val pos = positionSelect
        positionSelect = position
        notifyItemChanged(position)
        notifyItemChanged(pos)
    }

    inner class LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun container(position: Int) {
            // This uses the same !! chain as getItemCount, so binding needs the same non-null
            // data.
            updateTitle(listDataStory[0].data!!.list!![position])
            if (positionSelect == position) {
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt)
                    .setBackgroundResource(R.drawable.bg_select_frame)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                // Resetting both properties undoes the selected style on recycled holders.
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).setBackgroundResource(0)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).setTextColor(Color.parseColor("#111111"))
            }
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    // This reports the index captured when the cell was bound. Selection state is
                    // left alone here.
                    onItemClick(position)
                }
            })
        }

        // Shows the Vietnamese name when the device language is Vietnamese
        private fun updateTitle(item: ListStory){
            val locale = Locale.getDefault().language
            if (locale == ConstantFilter.LANGUAGE_VI)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).text = item.nameVi
            else
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).text = item.nameEn
        }
    }
}
