/* Screen size, view sizing and unit helpers of the travel editor. */
package g3.module.moduletraveledit.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.View

class TravelUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        view.layoutParams.width = width
        view.layoutParams.height = height
        view.requestLayout()
    }

    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /** The animator's current value (a Float animation), in whole pixels. */
    fun getHeight(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()
}
