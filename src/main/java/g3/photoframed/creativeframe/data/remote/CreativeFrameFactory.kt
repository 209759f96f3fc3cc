/*
 * Provides the creative-frame catalogue to a callback, like the home module's
 * CreativeFrameFactoryColorSplash: checkCacheSky hands out the list cached in Hawk and counts the
 * use, then fetches creative_frames_v2.json when the counter is 0 or at least 10; a fetched
 * catalogue is cached, the counter reset and the new list handed out.
 */
package g3.photoframed.creativeframe.data.remote

import android.content.Context

import com.orhanobut.hawk.Hawk

import g3.module.homeframe.data.api.FilterClient
import g3.photoframed.creativeframe.data.entities.DataCreativeFrame

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.http.GET
import retrofit2.http.Url

class CreativeFrameFactory(private val context: Context, private val onLoadDataSuccess: (ArrayList<DataCreativeFrame>) -> Unit) {

    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private interface CreativeFrameApi {
        @GET
        fun getCreativeFrame(@Url url: String): Single<DataCreativeFrame>
    }

    private val compositeDisposable = CompositeDisposable()
    private val cacheTimeFolder: String = "PhotoCreativeFrameTime"
    private val folderCacheName: String = "PhotoCreativeFrameFolder"
    private val listCache: ArrayList<DataCreativeFrame> = Hawk.get(folderCacheName, ArrayList<DataCreativeFrame>())
    private val apiService: CreativeFrameApi = FilterClient.create(
        "https://firebasestorage.googleapis.com/v0/b/your-second-project-id.appspot.com/", CreativeFrameApi::class.java)

    fun checkCacheSky() {
        if (listCache.size > 0) {
            setTime(isTimeData() + 1)
            onLoadDataSuccess(listCache)
        }
        if (isTimeData() >= LIMIT_TIME || isTimeData() == MIN_TIME) {
            loadData()
        }
    }

    private fun isTimeData(): Int = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)

    private fun setTime(time: Int) {
        context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit().putInt(cacheTimeFolder, time).apply()
    }

    private fun loadData() {
        compositeDisposable.add(apiService.getCreativeFrame("o/API%2Fcreative_frames_v2.json?alt=media&token=YOUR_CREATIVE_FRAME_TOKEN")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = arrayListOf(it)
                setTime(0)
                Hawk.put(folderCacheName, list)
                onLoadDataSuccess(list)
            }, {
            })
        )
    }
}
