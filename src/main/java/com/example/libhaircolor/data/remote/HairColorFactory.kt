/*
 * Loads the hair-colour list for onLoadDataSuccess: the list stored in Hawk under folderCacheName
 * first, and from the storage host when the check counter (SharedPreferences cacheTimeFolder) is 0
 * or at least LIMIT_TIME; a fetched list is stored, the counter reset and the list delivered on the
 * main thread.
 */
package com.example.libhaircolor.data.remote

import android.content.Context

import com.example.libhaircolor.data.entities.DataHair
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk

import g3.module.homeframe.data.api.StorageHost

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request

class HairColorFactory(
    private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val onLoadDataSuccess: (ArrayList<DataHair>) -> Unit
) {
    companion object {
        const val LIMIT_TIME = 10
        const val MIN_TIME = 0
        const val URL = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/API%2Fhaircolor%2Fhair_color.json?alt=media"
    }

    private val compositeDisposable = CompositeDisposable()

    fun checkCacheSky() {
        val listCache = Hawk.get(folderCacheName, ArrayList<DataHair>())
        if (listCache.isNotEmpty()) {
            setTime(getTime() + 1)
            onLoadDataSuccess(listCache)
        }
        if (getTime() >= LIMIT_TIME || getTime() == MIN_TIME) loadData()
    }

    private fun getTime() = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)

    private fun setTime(time: Int) = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit().putInt(cacheTimeFolder, time).apply()

    private fun loadData() {
        compositeDisposable.add(Single.fromCallable {
            OkHttpClient.Builder().addInterceptor(StorageHost.interceptor).build()
                .newCall(Request.Builder().url(URL).build()).execute()
                .use { Gson().fromJson(it.body()!!.string(), Array<DataHair>::class.java).toCollection(ArrayList()) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ list ->
            setTime(MIN_TIME)
            Hawk.put(folderCacheName, list)
            onLoadDataSuccess(list)
        }, {}))
    }
}
