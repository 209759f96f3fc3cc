/*
 * Delivers discovery filter data to onLoadDataSuccess. It prefers a list kept in Hawk storage and
 * fetches a fresh copy only at intervals. checkCacheSky is the entry point: it delivers any cached
 * list, bumps a call counter held in SharedPreferences, and starts loadDataSky when the counter is
 * 0 or at least LIMIT_TIME. A successful fetch replaces the stored list, resets the counter and
 * delivers again, so the callback can run twice in one check.
 */
package g3.module.homeframe.data.remote

import android.content.Context
import android.util.Log
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.entity.filter.DiscoveryFilter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DiscoveryPhotoFactory(
    private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val onLoadDataSuccess: ((ArrayList<DiscoveryFilter>) -> Unit)
) {
    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private val urlApiDiscovery = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/"
    private val parameterNameDiscovery = "API%2Fbip.photoeditor.coolphoto.photoeffects%2FDiscoveryFilter.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    private val apiService = FilterClient.getClient(urlApiDiscovery)
    private var endLink = ""
    private val compositeDisposable = CompositeDisposable()
    private var startLink = ""
    private var folderData = ""
    private val listData = ArrayList<DiscoveryFilter>()
    private val listCache: ArrayList<DiscoveryFilter>
    /**
     * Hawk is built before the read below. The cache is read only here, so a list saved by a later
     * fetch reaches only a new instance.
     */
    init {
        Hawk.init(context).build()
        Log.d("LOC_VP","FilterPhotoFactory")
        listCache = Hawk.get(folderCacheName, ArrayList<DiscoveryFilter>())
    }
    fun checkCacheSky() {
        if (listCache.size > 0) {
            // The counter rises before the reload test. After a reset it goes 1, 2 and so on, and
            // on the tenth check with a stored list it equals LIMIT_TIME and triggers a reload; each
            // later check reloads too until one succeeds and resets it.
            setTime(context, isTimeData(context)!!+1)
            onDataBackground(listCache)
        }
        // Reload from the server when the counter reaches the limit or has been reset
        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataSky()
        }
    }

    private fun loadDataSky() {
        compositeDisposable.add(apiService.getDiscoveryPhoto(parameterNameDiscovery)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                listData.clear()
                // The response is a single object, so the saved and delivered list holds exactly
                // one element; observeOn makes this run on the main thread.
                listData.add(result)
                setTime(context, MIN_TIME)
                Hawk.put(folderCacheName, listData)
                onDataBackground(listData)
            }, { error ->
            })
        )
    }

    private fun onDataBackground(listData: ArrayList<DiscoveryFilter>) {
        // Index 0 exists for both callers: the cache branch checks size and the fetch adds one
        // item.
        Log.d("LOC_VP", "DiscoveryFilter = " + listData[0].startLink)
        onLoadDataSuccess.invoke(listData)
    }

    /**
     * A missing key yields 0, the same as a reset counter, so a first run with nothing stored
     * fetches.
     */
    private fun isTimeData(context: Context): Int? {
        return context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)
    }

    private fun setTime(context: Context, time: Int) {
        val sharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putInt(cacheTimeFolder, time)
        edit.apply()
    }

    private fun getMode(string: String): ArrayList<String> {
        val list = ArrayList<String>()
        for (item in string.split(",")) {
            list.add(item)
        }
        return list
    }

    /**
     * Folder "x" and name "y" give startLink + folderData + "%2Fx%2Fy.jpg" + endLink, where %2F is
     * an encoded slash.
     */
    private fun getLinkBackground(folder: String, name: String) = startLink + folderData + "%2F" + folder + "%2F" + name + ".jpg" + endLink

    private fun getLinkThumbBackground(folder: String, name: String) = startLink + folderData + "%2F" + folder + "%2Ficon%2F" + name + ".jpg" + endLink
}
