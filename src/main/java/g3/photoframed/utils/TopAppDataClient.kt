/*
 * Builds a Retrofit TopAppApiService for a base URL: OkHttp with a 60-second connect timeout, Gson,
 * RxJava2 Singles. The system property "iplocation.host" (for example http://127.0.0.1:8089/, the
 * stand-in stubs/storagehost) replaces the base URL the caller names; unset, the caller's is used.
 */
package g3.photoframed.utils

import g3.pictureinpicture.utils.TopAppApiService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object TopAppDataClient {
    fun getClient(baseUrl: String): TopAppApiService {
        return Retrofit.Builder()
            .client(OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build())
            .baseUrl(System.getProperty("iplocation.host") ?: baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TopAppApiService::class.java)
    }
}
