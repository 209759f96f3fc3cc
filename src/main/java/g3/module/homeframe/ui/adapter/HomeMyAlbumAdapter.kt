/*
 * Displays device photos given as PhotoItem entries, one per row, in the same layout the discovery
 * list uses. Each photo is loaded from its path with Glide, and taps report the row position and
 * that path to onItemClick. Rows map one-to-one onto the list, with no filter wrapper.
 */
package g3.module.homeframe.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jiajunhui.xapp.medialoader.bean.PhotoItem
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class HomeMyAlbumAdapter(
    private val listPhoto: ArrayList<PhotoItem>,
    private val onItemClick: (Int, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val LANGUAGE_VI: String = "vi"
    private var positionRandom1 = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.g3_module_discovery_filter, parent, false)
        return LibHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LibHolder) {
            holder.container(position)
        }
    }

    inner class LibHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun container(position: Int) {
            Glide.with(itemView.context)
                .load(listPhoto[position].path)
                .into(containerView.findViewById<RoundedImageView>(R.id.imgDiscovery))

            // The path passed on tap is captured at bind time, so a recycled holder reports the
            // photo it was last bound to.
            listener(position, listPhoto[position].path)
        }

        private fun listener(position: Int, item: String) {
            UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(
                itemView,
                object : OnCustomClickListener {
                    override fun OnCustomClick(v: View?, event: MotionEvent?) {
                        onItemClick(position, item)
                    }
                })
        }
    }

    override fun getItemCount(): Int {
        // Both branches return the list size; an empty list gives zero rows.
        return if (listPhoto.isEmpty()) 0 else listPhoto.size
    }

    /**
     * Stores the position and rebinds that row; setAnimationSearch below only stores it.
     */
    fun setPositionStartAnimation(position: Int) {
        positionRandom1 = position
        notifyItemChanged(position)
    }

    fun setAnimationSearch(position: Int) {
        positionRandom1 = position
    }
}
