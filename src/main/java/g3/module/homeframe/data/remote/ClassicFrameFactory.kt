/*
 * Supplies classic frame data to a callback. It prefers a list stored with Hawk and refreshes it
 * from a remote JSON file. A use counter in SharedPreferences goes up by one each time the stored
 * list is served, and the network request runs when the counter equals MIN_TIME or is at least
 * LIMIT_TIME. A successful response resets the counter to 0, replaces the stored list and goes to
 * the same callback, so one checkCacheSky call can deliver data twice.
 */
package g3.module.homeframe.data.remote

import android.content.Context
import android.util.Log

import com.orhanobut.hawk.Hawk

import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.api.TheDBInterface
import g3.module.homeframe.data.entity.frameclassic.BaseFrame

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ClassicFrameFactory(private val context: Context, private val onLoadDataSuccess: (ArrayList<BaseFrame>) -> Unit) {

    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private val compositeDisposable = CompositeDisposable()
    private val lisDataApi: ArrayList<BaseFrame> = ArrayList()
    private val cacheTimeFolder: String = "CreativeFrameTimeClassic"
    private val folderCacheName: String = "CreativeFrameFolderClassic"
    /**
     * Read once at construction, so a refresh made later by this instance does not change this
     * field.
     */
    private val listCache: ArrayList<BaseFrame> = Hawk.get(folderCacheName, ArrayList<BaseFrame>())
    private val apiService: TheDBInterface =
        FilterClient.getClient("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/")

    // Serves the cached list and counts its uses; fetches fresh data when the counter is at or past LIMIT_TIME or at MIN_TIME
    fun checkCacheSky() {
        // With an empty cache the counter is not bumped and keeps its default 0, so the check
        // below fetches. Example with a cache and counter 9: it becomes 10, the cached list is
        // delivered, then the fetch runs.
        if (listCache.size > 0) {
            setTime(context, isTimeData(context)!!.plus(1))
            onLoadDataSuccess(listCache)
        }

        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataCreate()
        }
    }

    private fun isTimeData(context: Context): Int? {
        val prefs = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        // The same string names both the preferences file and the key inside it; 0 comes back when
        // nothing has been stored yet.
        return prefs.getInt(cacheTimeFolder, 0)

    }

    private fun setTime(context: Context, time: Int) {
        val prefs = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit()
        prefs.putInt(cacheTimeFolder, time)
        prefs.apply()

    }

    private fun loadDataCreate() {
        compositeDisposable.add(apiService.getClassicFrame("o/API%2Fgkv.photoframed.photoeditor%2Fframes_v2.json?alt=media&token=YOUR_CLASSIC_FRAME_TOKEN")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("loadDataCreate", "size = ${it.startLink}")
                lisDataApi.clear()
                // The whole response object becomes the only element of the list, which is then
                // saved for the next instance to read as listCache.
                lisDataApi.add(it)
                setTime(context, MIN_TIME)
                Hawk.put(folderCacheName, lisDataApi)
                onLoadDataSuccess(lisDataApi)
            }, {

            })
        )
    }

}
