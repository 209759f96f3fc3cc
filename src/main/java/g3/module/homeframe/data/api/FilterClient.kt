/*
 * Builds a Retrofit implementation of TheDBInterface (or, through create, of another service
 * interface) for a base URL. It uses OkHttp with a 60-second connect timeout, Gson to parse JSON,
 * and RxJava2 adapters so calls return Single.
 */
package g3.module.homeframe.data.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object FilterClient {
    /**
     * Each call builds a new client, and Retrofit rejects an api base URL that does not end in a
     * slash.
     */
    fun getClient(api: String) : TheDBInterface = create(api, TheDBInterface::class.java)

    fun <T> create(api: String, service: Class<T>): T {
        val client = OkHttpClient.Builder().connectTimeout(
            60,
            TimeUnit.SECONDS)
            .addInterceptor(StorageHost.interceptor)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(api)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
