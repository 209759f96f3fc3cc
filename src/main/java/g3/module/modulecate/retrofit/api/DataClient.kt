/*
 * Builds a Retrofit DataApi for the category API's base URL: OkHttp with a 60-second connect
 * timeout and StorageHost's interceptor (so the storage setting reaches it), Gson, RxJava2 Singles.
 * Each request names its path, relative to the base, as the @Url argument.
 */
package g3.module.modulecate.retrofit.api

import g3.module.homeframe.data.api.StorageHost
import g3.module.modulecate.model.CateModel
import g3.module.modulecate.retrofit.response.CateResponse
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface DataApi {
    @GET
    fun getApiDatasCate(@Url url: String): Single<CateModel>

    @GET
    fun getApiDatas(@Url url: String): Single<CateResponse>
}

object DataClient {
    fun getClient(baseUrl: String): DataApi {
        val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(StorageHost.interceptor)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DataApi::class.java)
    }
}
