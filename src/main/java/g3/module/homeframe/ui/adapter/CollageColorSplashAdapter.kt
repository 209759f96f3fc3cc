/*
 * Binds one grid of collage folders, all taken from the list held by the first DataCreativeCollage
 * entry, into RecyclerView cards. onBindViewHolder hands each position to LibHolder.container.
 * That method sizes the thumbnail from the screen width, loads the folder's image by URL and fills
 * in the title. It then wires a touch-scale click that reports the position and folder, and picks
 * a badge by the folder's type and ConstantFilter.premium.
 */
package g3.module.homeframe.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.homeframe.R
import g3.module.homeframe.data.entity.creativecollage.DataCollageFolder
import g3.module.homeframe.data.entity.creativecollage.DataCreativeCollage
import g3.module.homeframe.utils.ConstantFilter

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

/**
 * Only the first element of listCollage is ever read, so any later entries have no effect on
 * what is shown.
 */
class CollageColorSplashAdapter ( private val listCollage: ArrayList<DataCreativeCollage>, private val onItemClick: (Int, DataCollageFolder)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_collage_view, parent, false)
        return LibHolder(v)
    }

    inner class  LibHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Called from every bind, so all views and the click listener are reset for the recycled
         * holder each time.
         */
        fun container(@SuppressLint("RecyclerView") position: Int) {
            val displayMetrics = DisplayMetrics()
            (containerView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Sizes depend only on screen width: a 1080 px wide screen gives widthi 389.88, so the
            // image is 389 px wide and (389.88 * 1.78 = 693.99) 693 px tall.
            val widthi = displayMetrics.widthPixels * 0.361
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.width = widthi.toInt()
            containerView.findViewById<RoundedImageView>(R.id.imgIconFilter).layoutParams.height = (widthi * 1.78).toInt()
            val item = listCollage[0].listCate!![position]
            updateTitle(listCollage[0].listCate!![position])
            // Plain string concatenation with no separator between startLink and rootFolder:
            // startLink "A", rootFolder "B", nameFolder "c" give "AB/c.jpg".
            val linkString = listCollage[0].startLink + listCollage[0].rootFolder + "/" + item.nameFolder + ".jpg"
            Glide.with(containerView.context).load(linkString).into(containerView.findViewById(R.id.imgIconFilter))
            // The listener captures the bound position and looks the folder up again only when
            // clicked, so the list must still hold that index then.
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(containerView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                    onItemClick(position,listCollage[0].listCate!![position])
                }
            })
            loadImageType(listCollage[0].listCate!![position])
        }


        /**
         * The count label is built from totalFile, with the Vietnamese wording only when the
         * default locale's language equals ConstantFilter.LANGUAGE_VI.
         */
        private fun updateTitle(item: DataCollageFolder){
            if(Locale.getDefault().language == ConstantFilter.LANGUAGE_VI){
                containerView.findViewById<TextView>(R.id.txtTitleFilter).text = item.nameVi
                containerView.findViewById<TextView>(R.id.txtSizeFilter).text = "số lượng "+ item.totalFile
            }else{
                containerView.findViewById<TextView>(R.id.txtTitleFilter).text = item.nameEn
                containerView.findViewById<TextView>(R.id.txtSizeFilter).text = ""+ item.totalFile + " items"
            }
        }

        /**
         * The badge view is hidden only for type "FREE". Every other type shows it, and for
         * non-premium users the drawable is chosen per type. When premium, no drawable is loaded,
         * so a visible badge keeps whatever it already shows.
         */
        private fun loadImageType(item: DataCollageFolder) {
            if(item.type == "FREE"){
                containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility = View.GONE
            }else{
                containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility = View.VISIBLE
            }
            if (!ConstantFilter.premium) {
                when (item.type) {
                    "INAPP" -> {
                        // Glide reloads the badge drawable on every bind because recycled holders
                        // may still show the drawable for another folder type.
                        Glide.with(containerView.context).load(R.drawable.ic_vip_color_splash).into(containerView.findViewById(R.id.imgVideoFilter))
                    }
                    "REWARD" -> {
                        Glide.with(containerView.context).load(R.drawable.ic_video_vip).into(containerView.findViewById(R.id.imgVideoFilter))
                    }
                    "REWARD_INTERSTITIAL" -> {
                        Glide.with(containerView.context).load(R.drawable.ic_video_vip).into(containerView.findViewById(R.id.imgVideoFilter))
                    }
                    "FREE" -> {
                        containerView.findViewById<ImageView>(R.id.imgVideoFilter).visibility = View.GONE
                    }
                }
            }
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LibHolder -> {
                holder.container(position)
            }
        }
    }

    /**
     * An empty outer list gives zero rows; otherwise the count is the first entry's listCate size.
     */
    override fun getItemCount(): Int {
        return if (listCollage.isNotEmpty()) {
            listCollage[0].listCate!!.size
        } else 0
    }

}
