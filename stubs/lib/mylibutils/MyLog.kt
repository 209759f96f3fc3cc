/*
 * Stand-in for lib.mylibutils.MyLog of the app maker's utility library: writes to android.util.Log.
 */
package lib.mylibutils

import android.util.Log

object MyLog {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
