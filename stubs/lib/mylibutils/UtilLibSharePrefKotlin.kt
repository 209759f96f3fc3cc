/*
 * Stand-in for lib.mylibutils.UtilLibSharePrefKotlin of the app maker's utility library: string
 * values in the app's SharedPreferences. init(context) is called once by the Application.
 */
package lib.mylibutils

import android.content.Context
import android.content.SharedPreferences

class UtilLibSharePrefKotlin {
    companion object {
        private lateinit var prefs: SharedPreferences

        @JvmStatic
        fun init(context: Context) {
            prefs = context.applicationContext.getSharedPreferences("UtilLibSharePrefKotlin", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

        @JvmStatic
        fun putString(key: String, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
