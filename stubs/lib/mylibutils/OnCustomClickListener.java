/*
 * Stand-in for lib.mylibutils.OnCustomClickListener of the app maker's utility library (not
 * served by any registry). Java on purpose: Kotlin callers override it both with View?/MotionEvent?
 * and with View/MotionEvent, which only platform types allow.
 */
package lib.mylibutils;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
