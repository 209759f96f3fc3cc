/*
 * Provides color-splash creative frame data to a callback, using a different storage bucket host
 * from the other factories. Its cache list lives in Hawk under one key and its serve counter lives
 * in its own SharedPreferences file. checkCacheSky first hands out any cached list and bumps the
 * counter, then fetches when the counter is 0 or at least 10. A successful fetch stores the
 * response, resets the counter and hands the new list to the callback.
 */
package g3.module.homeframe.data.remote

import android.content.Context
import android.util.Log

import com.orhanobut.hawk.Hawk

import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.api.TheDBInterface
import g3.module.homeframe.data.entity.creativeframe.DataCreativeFrameColorSplash

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CreativeFrameFactoryColorSplash(private val context: Context, private val onLoadDataSuccess: (ArrayList<DataCreativeFrameColorSplash>) -> Unit) {

    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private val compositeDisposable = CompositeDisposable()
    private val lisDataApi: ArrayList<DataCreativeFrameColorSplash> = ArrayList()
    private val cacheTimeFolder: String = "CreativeFrameTime"
    private val folderCacheName: String = "CreativeFrameFolder"
    /**
     * Loaded only in the constructor; a new instance is needed to see data saved by a refresh.
     */
    private val listCache: ArrayList<DataCreativeFrameColorSplash> = Hawk.get(folderCacheName, ArrayList<DataCreativeFrameColorSplash>())
    private val apiService: TheDBInterface =
        FilterClient.getClient("https://firebasestorage.googleapis.com/v0/b/your-second-project-id.appspot.com/")

    // Serves the cached list and counts its uses; fetches fresh data when the counter is at or past LIMIT_TIME or at MIN_TIME
    fun checkCacheSky() {
        if (listCache.size > 0) {
            // Read-modify-write of the counter. The result is !!-asserted even though getInt never
            // returns null here.
            setTime(context, isTimeData(context)!!.plus(1))
            onLoadDataSuccess(listCache)
        }

        // Read again after the bump, so the value that triggers the fetch already includes this
        // serve.
        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataCreate()
        }
    }

    private fun isTimeData(context: Context): Int? {
        val prefs = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        return prefs.getInt(cacheTimeFolder, 0)

    }

    private fun setTime(context: Context, time: Int) {
        val prefs = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit()
        prefs.putInt(cacheTimeFolder, time)
        prefs.apply()

    }

    /**
     * Subscribes on Schedulers.io for the request and observes on the main thread, so the callback
     * and the storage writes run on the main thread. The subscription is held in
     * compositeDisposable.
     */
    private fun loadDataCreate() {
        compositeDisposable.add(apiService.getCreateFrame("o/API%2Fcreative_frames_v2.json?alt=media&token=YOUR_CREATIVE_FRAME_TOKEN")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("loadDataCreate", "size = ${it.startLink}")
                lisDataApi.clear()
                // After clear() the list always holds exactly one element, the whole parsed
                // response.
                lisDataApi.add(it)
                setTime(context, MIN_TIME)
                Hawk.put(folderCacheName, lisDataApi)
                onLoadDataSuccess(lisDataApi)
            }, {

            })
        )
    }

}
