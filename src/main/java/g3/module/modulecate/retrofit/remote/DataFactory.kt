/*
 * Runs the two category requests against the API that DataClient builds for a given base URL, each
 * on the io scheduler, with results delivered on the Android main thread. Both methods register
 * their subscription in the caller's CompositeDisposable and hand the parsed result or the error
 * to the callbacks.
 */
package g3.module.modulecate.retrofit.remote

import g3.module.modulecate.model.CateModel
import g3.module.modulecate.retrofit.api.DataClient
import g3.module.modulecate.retrofit.response.CateResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DataFactory {

    fun getDataCateModel(compositeDisposable: CompositeDisposable, urlApi: String, parameterName: String, onDataSuccess: (CateModel) -> Unit, onDataError: (Throwable) -> Unit) {
        lateinit var request: Disposable
        compositeDisposable.add(DataClient.getClient(urlApi).getApiDatasCate(parameterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onDataSuccess(response)
                    // After a success only this request leaves the composite; the caller's other
                    // subscriptions, and any added later, go on. An error leaves it in.
                    compositeDisposable.remove(request)
                }, { n -> onDataError(n) }).also { request = it }
        )
    }

    fun getDataCate(compositeDisposable: CompositeDisposable, urlApi: String, parameterName: String, onDataSuccess: (CateResponse) -> Unit, onDataError: (Throwable) -> Unit) {
        lateinit var request: Disposable
        compositeDisposable.add(DataClient.getClient(urlApi).getApiDatas(parameterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onDataSuccess(response)
                    compositeDisposable.remove(request)
                }, { n -> onDataError(n) }).also { request = it }
        )
    }

}
