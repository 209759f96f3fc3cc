/*
 * The editor toolbar's row of tools. The selected tool shows its selected icon and a highlighted
 * label; a tap selects the tool and reports it with its position.
 */
package g3.photoframed.utils.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import g3.photoframed.R
import g3.photoframed.utils.entities.PhotoTabItem

class TabPhotoEditorAdapter(
    private val listPhotoTab: ArrayList<PhotoTabItem>,
    private val onItemClick: (PhotoTabItem, Int) -> Unit,
    private val onClickCollage: () -> Unit
) : RecyclerView.Adapter<TabPhotoEditorAdapter.TabEditorHolder>() {
    /** The selected tool; -1 while none is. */
    private var positionItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabEditorHolder =
        TabEditorHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tab_photo_editor, parent, false))

    override fun getItemCount(): Int = listPhotoTab.size

    override fun onBindViewHolder(holder: TabEditorHolder, position: Int) = holder.bind(listPhotoTab[position], position)

    /** The toolbar shows the same tools for every photo type and frame, so these change nothing. */
    fun checkTypePhoto(isTypeFrame: Boolean) {}

    fun checkBitmapFrame(isBitmapShow: Boolean) {}

    fun selectItemColor(position: Int) {
        val old = positionItem
        positionItem = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun setDefaultPositionItem() {
        positionItem = -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDefaultPosition() {
        positionItem = -1
        notifyDataSetChanged()
    }

    /** Selects the collage tool and tells the owner. */
    fun setOnClickCollage() {
        selectItemColor(listPhotoTab.indexOfFirst { it.keyItem == "PHOTO_COLLAGE" })
        onClickCollage()
    }

    inner class TabEditorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PhotoTabItem, position: Int) {
            val selected = position == positionItem
            itemView.findViewById<ImageView>(R.id.imgTabItem).setImageResource(if (selected) item.iconSelected else item.icon)
            val title = itemView.findViewById<TextView>(R.id.txtTabItem)
            title.text = item.title
            title.setTextColor(ContextCompat.getColor(itemView.context,
                if (selected) R.color.editor_tab_selected else R.color.editor_tab_unselected))
            itemView.setOnClickListener {
                selectItemColor(position)
                onItemClick(item, position)
            }
        }
    }
}
