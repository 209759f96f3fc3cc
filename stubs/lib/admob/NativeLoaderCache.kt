/*
 * Stand-in for the maker's native-ad cache (outside code, not served here): no ad is ever loaded, so
 * the registered containers stay empty.
 */
package lib.admob

import android.app.Activity
import android.widget.LinearLayout

object NativeLoaderCache {
    @JvmStatic
    fun addLayoutToList(activity: Activity?, layout: LinearLayout, type: String, onLoaded: (() -> Unit)?) {
    }

    @JvmStatic
    fun displayAll() {
    }
}
