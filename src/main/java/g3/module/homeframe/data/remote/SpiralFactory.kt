/*
 * Loads spiral frame data for onLoadDataSuccess, serving the list stored in Hawk first and
 * refreshing it from the network at intervals. Cache and counter names are fixed here, not passed
 * in. checkCacheSky bumps a SharedPreferences counter on each check that finds a stored list.
 * loadDataCreate runs when that counter is 0 or at least LIMIT_TIME, then saves the one-item
 * result, resets the counter and delivers it on the main thread.
 */
package g3.module.homeframe.data.remote

import android.content.Context
import android.util.Log
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.entity.sprial.DataSpiralResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SpiralFactory(
    private val context: Context,
    private val onLoadDataSuccess: ((ArrayList<DataSpiralResponse>) -> Unit)
) {
    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }
    private val compositeDisposable = CompositeDisposable()
    private val lisDataApi = ArrayList<DataSpiralResponse>()
    private val cacheTimeFolder = "SpiralFrameTime"
    private val folderCacheName = "SpiralFrameFolder"
    /**
     * This is read when the object is created, and this class never calls Hawk.init, so Hawk has
     * to be built before construction.
     */
    private val listCache = Hawk.get(folderCacheName, ArrayList<DataSpiralResponse>())
    /**
     * The base stops before the "o/" segment, so the path passed to getSpiralFrame starts with it.
     */
    private val apiService = FilterClient.getClient("https://firebasestorage.googleapis.com/v0/b/example-bucket/")
    fun checkCacheSky() {
        if (listCache.size > 0) {
            // Ten checks after a reset, the counter reaches LIMIT_TIME and the test below starts a
            // reload.
            setTime(context, isTimeData(context)!!+1)
            onLoadDataSuccess.invoke(listCache)
        }
        // Reload from the server when the counter reaches the limit or has been reset
        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataCreate()
        }
    }
    private fun isTimeData(context: Context): Int? {
        return context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)
    }
    private fun setTime(context: Context, time: Int) {
        val sharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putInt(cacheTimeFolder, time)
        edit.apply()
    }
    private fun loadDataCreate(){
        compositeDisposable.add(apiService.getSpiralFrame("o/API%2Fg3.colorsplash.backgroundsplash.changeeffect%2Fhome%2FSpiral.json?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({result ->
                Log.d("loadDataCreate","size = "+result.startLink)
                lisDataApi.clear()
                lisDataApi.add(result)
                // Resetting to MIN_TIME restarts the ten-check cycle.
                setTime(context, MIN_TIME)
                Hawk.put(folderCacheName, lisDataApi)
                onLoadDataSuccess.invoke(lisDataApi)
            }, {error ->
            }))
    }
}
