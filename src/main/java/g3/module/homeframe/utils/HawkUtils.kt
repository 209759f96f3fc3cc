/*
 * Keeps an in-memory list mirrored to the Hawk entry named by folderCache. The list loads once at
 * construction and is written back after each add or removal.
 */
package g3.module.homeframe.utils

import com.orhanobut.hawk.Hawk

class HawkUtils<T>(private val folderCache: String) {

    private var listDataCache: ArrayList<T> = ArrayList()

    init {
        listDataCache = Hawk.get(folderCache, arrayListOf<T>())
    }

    fun addCacheItem(item: T) {
        listDataCache.add(item)
        Hawk.put(folderCache, listDataCache)
    }

    fun getListAllDataCache(): ArrayList<T> {
        return listDataCache
    }

    fun isItemExist(item: T): Boolean {
        var isExist = false
        listDataCache.forEach {
            if (it == item) {
                isExist = true
                // return@forEach acts as continue, so every element is still visited; the flag
                // stays true once set.
                return@forEach
            }
        }
        return isExist
    }

    fun removeItem(item: T) {
        for (it in listDataCache) {
            if (it == item) {
                // Removing during iteration works only because break leaves the loop right after.
                listDataCache.remove(item)
                Hawk.put(folderCache, listDataCache)
                break
            }
        }
    }

    fun addAllDataCache(list: ArrayList<T>) {
        // Replaces only the in-memory list; Hawk sees it at the next add or remove.
        listDataCache.clear()
        listDataCache.addAll(list)
    }

}
