/*
 * Helpers of the category lists: the screen's metrics, sizing a view in pixels, and loading an image
 * url or path into an ImageView with Glide.
 */
package g3.module.modulecate.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

class CateUtils {
    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        view.layoutParams.width = width
        view.layoutParams.height = height
    }

    fun setImage(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
