/*
 * Declares GET requests that each take the request URL at call time. Each parses the JSON response
 * into a frame, filter, sky or story data type, returned as an RxJava Single.
 */
package g3.module.homeframe.data.api

import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import g3.module.homeframe.data.entity.sprial.DataSpiralResponse
import g3.module.homeframe.data.entity.story.DataStory
import g3.module.homeframe.data.filtersky.DataFilterSkyResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface TheDBInterface {
    @GET
    fun getClassicFrame(@Url url: String?): Single<BaseFrame>

    @GET
    fun getSpiralFrame(@Url url: String?): Single<DataSpiralResponse>

    @GET
    fun getCreateFrame(@Url url: String?): Single<DataCreativeFrameColorSplash>

    @GET
    fun getDiscoveryPhoto(@Url url: String?): Single<DiscoveryFilter>

    @GET
    fun getFilterSky(@Url url: String?): Single<DataFilterSkyResponse>

    @GET
    fun getCollageFrame(@Url url: String?): Single<DataStory>
}
