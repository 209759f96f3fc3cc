/*
 * A grid of creative-frame tiles (image url, optional label) shared by the category and frame pages;
 * a tap reports the tile's position.
 */
package g3.photoframed.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.photoframed.R

/**
 * Turns each (image, label) pair into a grid tile: Glide loads the first into the image view, the
 * second becomes the caption, and a tap hands the tile's current adapter position to onClick. The
 * category page and the frame page each build their own adapter with their own list and callback.
 */
class CreativeFrameItemAdapter(private val items: List<Pair<String?, String?>>, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<CreativeFrameItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgCreativeFrameItem)
        val label: TextView = view.findViewById(R.id.txtCreativeFrameItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_creative_frame, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (image, label) = items[position]
        Glide.with(holder.image).load(image).into(holder.image)
        holder.label.text = label
        // Holders are recycled, so both branches are needed: a tile reused from a label-less item
        // must be made visible again.
        holder.label.visibility = if (label == null) View.GONE else View.VISIBLE
        // The position is read when the tap happens, not captured at bind time, so the reported
        // index stays current if items move. During removal it can be -1, which setSelectCate's
        // range check drops.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
