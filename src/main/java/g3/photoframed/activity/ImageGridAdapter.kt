/*
 * A three-column grid of images (file paths or URLs, loaded with Glide) for the gallery, the
 * photo picker and the frame list; a tap reports the image's position.
 */
package g3.photoframed.activity

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

internal class ImageGridAdapter(
    private val images: List<String>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = parent.resources.displayMetrics.widthPixels / 3
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun getItemCount() = images.size
}
