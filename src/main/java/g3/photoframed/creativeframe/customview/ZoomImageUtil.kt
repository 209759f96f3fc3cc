/*
 * Two-finger gesture maths for CreativeFrameView: the distance between the first two pointers,
 * their midpoint, and the angle of the line from the first to the second, in degrees.
 */
package g3.photoframed.creativeframe.customview

import android.graphics.PointF
import android.view.MotionEvent

import kotlin.math.atan2
import kotlin.math.hypot

object ZoomImageUtil {
    fun spacing(event: MotionEvent): Float = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    fun midPoint(point: PointF, event: MotionEvent) =
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)

    fun rotation(event: MotionEvent): Float =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
