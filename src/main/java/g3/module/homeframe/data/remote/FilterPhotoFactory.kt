/*
 * Loads filter sky data for onLoadDataSuccess using the same cache-then-refresh cycle. A list
 * stored in Hawk under folderCacheName is served first. A counter in the preferences file
 * cacheTimeFolder decides when loadDataSky runs: at 0, meaning never set or just reset, and from
 * LIMIT_TIME on. The fetch overwrites the stored list with one response, resets the counter to
 * MIN_TIME, and passes the list to the callback on the main thread.
 */
package g3.module.homeframe.data.remote

import android.content.Context
import android.util.Log
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.filtersky.DataFilterSkyResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FilterPhotoFactory(
    private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val onLoadDataSuccess: ((ArrayList<DataFilterSkyResponse>) -> Unit)
) {
    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private val urlApi = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/"
    private val parameterName = "API%2Fbip.photoeditor.coolphoto.photoeffects%2Fphoto_filter_v2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    private val apiService = FilterClient.getClient(urlApi)
    private var endLink = ""
    private val compositeDisposable = CompositeDisposable()
    private var startLink = ""
    private var folderData = ""
    private val listData = ArrayList<DataFilterSkyResponse>()
    private val listCache: ArrayList<DataFilterSkyResponse>
    /**
     * Hawk has to be initialised before Hawk.get. The empty default list means a missing entry
     * reads as size 0.
     */
    init {
        Hawk.init(context).build()
        Log.d("LOC_VP","FilterPhotoFactory")
        listCache = Hawk.get(folderCacheName, ArrayList<DataFilterSkyResponse>())
    }
    fun checkCacheSky() {
        if (listCache.size > 0) {
            // This increments from the stored value. With a reset counter, checks 1 through 9 only
            // serve the cache and check 10 also fetches.
            setTime(context, isTimeData(context)!!+1)
            onDataBackground(listCache)
            Log.d("LOC_VP","startLink = "+listCache.size)
        }
        // Reload from the server when the counter reaches the limit or has been reset
        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataSky()
        }
    }

    private fun loadDataSky() {
        compositeDisposable.add(apiService.getFilterSky(parameterName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                listData.clear()
                // Clearing first keeps the list at one element even though the same instance can
                // fetch more than once.
                listData.add(result)
                setTime(context, MIN_TIME)
                // Writing to Hawk before the callback means a new instance sees this result as its
                // cache.
                Hawk.put(folderCacheName, listData)
                onDataBackground(listData)
            }, { error ->
            })
        )
    }

    private fun onDataBackground(listData: ArrayList<DataFilterSkyResponse>) {
        onLoadDataSuccess.invoke(listData)
    }

    private fun isTimeData(context: Context): Int? {
        // The file name and the key are both cacheTimeFolder, so each factory built with a
        // different name keeps its own counter.
        return context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)
    }

    private fun setTime(context: Context, time: Int) {
        val sharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putInt(cacheTimeFolder, time)
        edit.apply()
    }

    /**
     * Splits on every comma without trimming, so "a, b" yields "a" and " b", and "a,,b" yields
     * three items.
     */
    private fun getMode(string: String): ArrayList<String> {
        val list = ArrayList<String>()
        for (item in string.split(",")) {
            list.add(item)
        }
        return list
    }

    private fun getLinkBackground(folder: String, name: String) = startLink + folderData + "%2F" + folder + "%2F" + name + ".jpg" + endLink

    /**
     * Same as getLinkBackground but with "icon%2F" before the name, giving a path one folder
     * deeper.
     */
    private fun getLinkThumbBackground(folder: String, name: String) = startLink + folderData + "%2F" + folder + "%2Ficon%2F" + name + ".jpg" + endLink
}
