/*
 * Shows ImageModel categories as title rows and highlights one of them. The index in pos decides
 * which row gets white text on the solid round background, while every other row gets the
 * transparent background and grey text. A tap reports the item and its position through
 * onSelectCate. The caller moves the highlight by calling setPositionNew, which redraws all rows.
 */
package g3.module.modulecate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulecate.R
import g3.module.modulecate.model.ImageModel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_item_cate.view.*

class CateAdapter(val mListImage: ArrayList<ImageModel>, private val onSelectCate: (ImageModel, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Index of the highlighted row. It starts at 0, so the first category is highlighted before
    // any selection is made.
    var pos=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cateView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_cate, parent, false)
        return CateHolder(cateView)
    }

    override fun getItemCount(): Int {
        return mListImage.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item =  mListImage[position]
        when (holder) {
            is CateHolder -> {
                holder.containerCate(item, position)
            }
        }
    }

    // Every row is redrawn, not just the old and new ones, so the previous highlight is cleared
    // without tracking which index held it.
    fun setPositionNew(position: Int){
        pos = position
        notifyDataSetChanged()
    }

    inner class CateHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun containerCate(item: ImageModel, position: Int) {
            containerView.uiCateTvTitleCate.text = item.name_en

            containerView.setOnClickListener {
                // The position is the one captured at bind time, and the listener is replaced on
                // each rebind.
                onSelectCate.invoke(item, position)
            }
            if (pos == position){
                containerView.uiCateTvTitleCate.setTextColor(containerView.resources.getColor(R.color.white))
                containerView.uiCateBackground.setBackgroundResource(R.drawable.video_bg_round_text_view_cate)
            }else{
                containerView.uiCateBackground.setBackgroundResource(R.drawable.video_bg_round_text_view_cate_trans)
                containerView.uiCateTvTitleCate.setTextColor(containerView.resources.getColor(R.color.color_AAC2C9))
            }
        }

    }


}
