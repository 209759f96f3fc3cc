/*
 * Loads collage layout data (DataStory) for a callback. It serves a list stored with Hawk first,
 * counting each serve in SharedPreferences, and fetches the remote layout JSON when that count is
 * MIN_TIME or at least LIMIT_TIME. The request runs on the io scheduler and its result is handled
 * on the main thread. There it resets the count, overwrites the stored list and calls the callback
 * again with the fresh list.
 */
package g3.module.homeframe.data.remote

import android.content.Context

import com.orhanobut.hawk.Hawk

import g3.module.homeframe.data.api.FilterClient
import g3.module.homeframe.data.api.TheDBInterface
import g3.module.homeframe.data.entity.story.DataStory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CreativeCollageFactory(private val context: Context, private val onLoadDataSuccess: (ArrayList<DataStory>) -> Unit) {

    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
    }

    private val compositeDisposable = CompositeDisposable()
    private val lisDataApi: ArrayList<DataStory> = ArrayList()
    private val cacheTimeFolder: String = "CollageFrameTime"
    private val folderCacheName: String = "CollageFrameFolder"
    /**
     * Snapshot taken when the object is built; later Hawk.put calls from loadDataCreate do not
     * update it.
     */
    private val listCache: ArrayList<DataStory> = Hawk.get(folderCacheName, ArrayList<DataStory>())
    private val apiService: TheDBInterface =
        FilterClient.getClient("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/")

    // Serves the cached list and counts its uses; fetches fresh data when the counter is at or past LIMIT_TIME or at MIN_TIME
    fun checkCacheSky() {
        // Example: a cache with counter 3 becomes 4 and only the cached list is delivered; a cache
        // with counter 9 becomes 10 and a fetch follows.
        if (listCache.size > 0) {
            setTime(context, isTimeData(context)!!.plus(1))
            onLoadDataSuccess(listCache)
        }

        // On a first run with no cache the counter is still 0, so this branch is the only way data
        // arrives.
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

    private fun loadDataCreate() {
        compositeDisposable.add(apiService.getCollageFrame("o/API%2Fbip.photoeditor.framesforposter%2Flayout_collage.json?alt=media&token=YOUR_COLLAGE_TOKEN")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                lisDataApi.clear()
                lisDataApi.add(it)
                // A failed request takes the empty error branch instead, leaving both the counter
                // and the stored list as they were.
                setTime(context, MIN_TIME)
                Hawk.put(folderCacheName, lisDataApi)
                onLoadDataSuccess(lisDataApi)
            }, {

            })
        )
    }

}
