/*
 * Stand-in for mylibsutil.myinterface.OnCustomClickListener of the app maker's utility library.
 */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface OnCustomClickListener {
    void OnCustomClick(@NonNull View v, @NonNull MotionEvent event);
}
