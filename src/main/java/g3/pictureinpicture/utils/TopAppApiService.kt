/*
 * Retrofit endpoints whose GET target is taken from the @Url argument at call time, each returning
 * one parsed response as a Single.
 */
package g3.pictureinpicture.utils

import g3.photoframed.utils.IpLocation
import g3.photoframed.utils.TopAppResponseModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface TopAppApiService {
    @GET
    fun getApiDataTopApp(@Url name: String): Single<TopAppResponseModel>

    @GET
    fun getApiLocation(@Url name: String): Single<IpLocation>
}
