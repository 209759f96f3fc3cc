/*
 * Binds a list of filter folders as title rows, one of which is shown as selected. The adapter
 * keeps a single selected index. setPositionSelect moves that index and rebinds only the old and
 * new rows. On each bind, ThumbHolder.containerThumb reads the index to choose the indicator, the
 * text color and the font. The title comes from the Vietnamese or the English name, depending on
 * the device language. A tap only passes the bound position and item to onItemClick; the highlight
 * moves only when the caller calls setPositionSelect.
 */
package g3.module.g3libfilter.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataAllFilter

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

class FilterTitleImageAdapter(
    val mListData: ArrayList<DataAllFilter>,
    private val onItemClick: (Int, DataAllFilter) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first folder looks selected before
     * setPositionSelect is ever called.
     */
    private var positionSelect = 0
    /**
     * Compared with the language code of the default Locale to choose between nameVi and nameEn.
     */
    val LANGUAGE_VI = "vi"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_title_folder_filter,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbHolder) {
            val name = mListData[position]
            holder.containerThumb(position, name)
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Notifies both the previous and the new index, so only those two rows rebind. For example,
     * moving from 2 to 5 rebinds rows 2 and 5, and passing the current index rebinds that one row
     * twice.
     */
    fun setPositionSelect(position: Int) {
        val lastPositionSelect = positionSelect
        positionSelect = position
        notifyItemChanged(lastPositionSelect)
        notifyItemChanged(positionSelect)
    }

    /**
     * The id is just the position, so it does not follow an item if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("NewApi")
    inner class ThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * Runs on every bind, so both branches set the indicator, color and font; otherwise a
         * recycled view would keep the look of the row it last showed.
         */
        fun containerThumb(position: Int, item: DataAllFilter) {
            if (positionSelect == position) {
                containerView.findViewById<View>(R.id.viewSelectTitle).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.txtNameFolderFilter)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                // getFont on Resources is only available from API 26. On older devices the row
                // keeps the typeface given by its layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val typefaceSegoeuiSemiBold =
                        itemView.context.resources.getFont(R.font.segoe_ui_semi_bold)
                    containerView.findViewById<TextView>(R.id.txtNameFolderFilter)
                        .setTypeface(typefaceSegoeuiSemiBold)
                }
            } else {
                containerView.findViewById<View>(R.id.viewSelectTitle).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtNameFolderFilter)
                    .setTextColor(Color.parseColor("#80FFFFFF"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val typefaceSegoeuiSemiBold =
                        itemView.context.resources.getFont(R.font.segoe_ui_regular)
                    containerView.findViewById<TextView>(R.id.txtNameFolderFilter)
                        .setTypeface(typefaceSegoeuiSemiBold)
                }
            }
            // Any language other than Vietnamese falls back to the English name.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView.findViewById<TextView>(R.id.txtNameFolderFilter).text = item.nameVi
            } else {
                containerView.findViewById<TextView>(R.id.txtNameFolderFilter).text = item.nameEn
            }

            // The listener captures the position given at bind time, not a live adapter position.
            itemView.setOnClickListener {
                onItemClick.invoke(position, item)
            }
        }


    }
}
