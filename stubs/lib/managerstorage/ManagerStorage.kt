/*
 * Stand-in for lib.managerstorage.ManagerStorage of the app maker's storage library: an HTTP GET
 * of a url (OkHttp, through StorageHost) whose body, or failure, is answered on the main thread.
 */
package lib.managerstorage

import android.app.Activity
import g3.module.homeframe.data.api.StorageHost
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object ManagerStorage {
    private val client = OkHttpClient.Builder().addInterceptor(StorageHost.interceptor).build()

    @JvmStatic
    fun getStringFromUrl(activity: Activity, url: String, listener: OnGetStringFromUrlListener) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            activity.runOnUiThread { listener.OnFailListener() }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread { listener.OnFailListener() }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body()?.string() else null }
                activity.runOnUiThread { if (body != null) listener.OnSuccessListener(body) else listener.OnFailListener() }
            }
        })
    }
}
