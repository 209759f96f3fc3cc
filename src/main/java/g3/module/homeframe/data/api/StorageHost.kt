/*
 * The one setting that points the app's cloud-storage requests at another host: the system
 * property "storage.host" (for example http://127.0.0.1:8089). Unset, every request goes to the
 * cloud host written in the code. The data factories (through FilterClient), the file downloads
 * and the image loads all go through url().
 */
package g3.module.homeframe.data.api

import okhttp3.Interceptor

object StorageHost {
    const val CLOUD_HOST = "https://firebasestorage.googleapis.com"

    /** The url itself, or, with the setting made, the same path and query on the set host. */
    @JvmStatic
    fun url(url: String): String {
        val host = System.getProperty("storage.host") ?: return url
        return if (url.startsWith(CLOUD_HOST)) host.trimEnd('/') + url.substring(CLOUD_HOST.length) else url
    }

    /** Sends each OkHttp request to url(request url). */
    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(url(request.url().toString())).build())
    }
}
