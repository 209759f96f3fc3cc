/*
 * Checks how CartoonCustomImageView sizes itself and reports drawing: measured() gives a view a
 * ratio and two small bitmaps announced as 1000 x 800, measures it with no limit from a parent,
 * and the test compares the measured size for two ratios, then counts listener calls after one
 * draw.
 */
package g3.module.cartoonmodule.customview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cartoon tool's view: fits the largest box of the ratio into the bounds; tells its listener after each draw. */
@RunWith(RobolectricTestRunner::class)
class CartoonCustomImageViewTest {
    /**
     * The bitmaps are only 30 x 30, so the expected 1000- and 800-pixel sizes can only come from
     * the numbers passed beside them.
     */
    private fun solid(color: Int) = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun measured(ratio: Float): CartoonCustomImageView {
        val view = CartoonCustomImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.setRatio(ratio)
        view.setBitmapOrigin(solid(Color.RED), 1000, 800)
        view.setBitmapStyle(solid(Color.BLUE), 1000, 800)
        // Size 0 with UNSPECIFIED sets no limit, so the result rests only on the ratio and the
        // 1000 x 800 bounds.
        val any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(any, any)
        return view
    }

    @Test
    fun ratioBoxInsideBoundsThenDrawReported() {
        // 1000 / 1.5 = 666.7, rounded to 667; a full height of 800 would need width 1200, over
        // 1000.
        val wide = measured(1.5f) // width-bound: 1000 x 667
        assertEquals(1000, wide.measuredWidth)
        assertEquals(667, wide.measuredHeight)
        // At ratio 1, width 1000 would need height 1000, over 800, so height limits.
        val square = measured(1f) // height-bound: 800 x 800
        assertEquals(800, square.measuredWidth)
        assertEquals(800, square.measuredHeight)

        var drawn = 0
        wide.setCartoonCustomListener(object : CartoonCustomImageView.CartoonCustomListener {
            override fun drawSuccess() { drawn++ }
        })
        val out = Bitmap.createBitmap(1000, 667, Bitmap.Config.ARGB_8888)
        wide.draw(Canvas(out))
        // One draw call gives exactly one drawSuccess.
        assertEquals(1, drawn)
    }
}
