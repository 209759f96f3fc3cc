/*
 * Shows one title per color-splash frame taken from the first DataCreativeFrameColorSplash, and
 * skips any later entries. Binding sets the frame's name in the device language and applies the
 * selected style when the cell's index equals positionSelect. A tap hands the index to onItemClick
 * without changing the selection itself. The caller is expected to call notifyPosition, which
 * updates positionSelect and rebinds the previously and newly selected cells.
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
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.entity.creativeframe.ListPhotoFrameColorSplash
import g3.module.homeframe.utils.ConstantFilter

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TitleCreativeFrameAdapter(
    private val listcreativeFrame: ArrayList<DataCreativeFrameColorSplash>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Selected index, initially 0.
     */
    private var positionSelect: Int = 0

    override fun getItemCount(): Int {
        // listPhotoFrames is read without a null check. The count is 0 for an empty list, and
        // otherwise it is the first entry's frame count, such as 8 for eight frames.
        return if (listcreativeFrame.isNotEmpty()) listcreativeFrame[0].listPhotoFrames.size else 0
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
        // Swapping from index 1 to 6 rebinds both cell 1, which loses the highlight, and cell 6,
        // which gains it. Repeating the same index rebinds only that cell.
        val pos = positionSelect
        positionSelect = position
        notifyItemChanged(position)
        notifyItemChanged(pos)
    }

    inner class LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun container(position: Int) {
            updateTitle(listcreativeFrame[0].listPhotoFrames[position])
            if (positionSelect == position) {
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt)
                    .setBackgroundResource(R.drawable.bg_select_frame)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                // Both properties are set on every bind because a recycled holder may still carry
                // the selected background and white text.
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).setBackgroundResource(0)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).setTextColor(Color.parseColor("#111111"))
            }
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    // The index was fixed when this listener was attached, and every bind installs
                    // a new one.
                    onItemClick(position)
                }
            })
        }

        // Shows the Vietnamese name when the device language is Vietnamese
        private fun updateTitle(item: ListPhotoFrameColorSplash){
            // Non-Vietnamese languages fall back to the name field rather than name_vi.
            val locale = Locale.getDefault().language
            if (locale == ConstantFilter.LANGUAGE_VI)
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).text = item.name_vi
            else
                itemView.findViewById<TextView>(R.id.txtTitleFrameArt).text = item.name
        }
    }
}
