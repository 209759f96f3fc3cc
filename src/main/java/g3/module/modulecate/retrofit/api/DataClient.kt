/*
 * Builds a Retrofit DataApi for the category API's base URL with FilterClient (so the storage
 * setting reaches it). Each request names its path, relative to the base, as the @Url argument.
 */
package g3.module.modulecate.retrofit.api

import g3.module.homeframe.data.api.FilterClient
import g3.module.modulecate.model.CateModel
import g3.module.modulecate.retrofit.response.CateResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface DataApi {
    @GET
    fun getApiDatasCate(@Url url: String): Single<CateModel>

    @GET
    fun getApiDatas(@Url url: String): Single<CateResponse>
}

object DataClient {
    fun getClient(baseUrl: String): DataApi = FilterClient.create(baseUrl, DataApi::class.java)
}
