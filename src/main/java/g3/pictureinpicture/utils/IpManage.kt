/*
 * Looks up the device's country in two asynchronous steps. getIp reads the first non-loopback IPv4
 * address from the local network interfaces. The two-callback getLocationIp then sends that
 * address as a query to a location web service and returns the reply's country_code2. Both steps
 * run on Schedulers.io() and deliver results on the Android main thread, so callbacks can touch
 * UI. The five-argument overload lets a caller pass its own CompositeDisposable to cancel the
 * request.
 */
package g3.pictureinpicture.utils

import g3.module.homeframe.utils.BaseRx
import g3.photoframed.utils.IpLocation
import g3.photoframed.utils.TopAppDataClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.Inet4Address
import java.net.NetworkInterface

class IpManage {
    fun getLocationIp(
        onSuccess: (country: String) -> Unit,
        onErrorLocation: () -> Unit
    ) {

        // A failure in getIp, or a location request that fails, reaches onErrorLocation.
        getIp(
            { ip ->
                val urlApi = "https://api.iplocation.net/"
                val parameterName = "?cmd=ip-country&ip=$ip"

                getLocationIp(
                    CompositeDisposable(),
                    urlApi,
                    parameterName,
                    { ipLocation -> onSuccess(ipLocation.country_code2) },
                    { onErrorLocation() }
                )
            },
            onErrorLocation
        )
    }

    fun getLocationIp(
        compositeDisposable: CompositeDisposable,
        urlApi: String,
        parameterName: String,
        onDataSuccess: (IpLocation) -> Unit,
        onDataError: (Throwable) -> Unit,
    ) {
        // Adding the subscription to the caller's composite means disposing that composite cancels
        // the request and no callback runs.
        compositeDisposable.add(
            TopAppDataClient.getClient(urlApi).getApiLocation(parameterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data -> onDataSuccess(data) },
                    { e -> onDataError(e) }
                )
        )
    }

    private fun getIp(
        onSuccess: (ip: String) -> Unit,
        onError: () -> Unit
    ) {
        // Each call gets its own BaseRx, whose composite holds this one subscription. If no
        // interface has a qualifying address, first throws, and Observable.create routes that
        // exception to the error consumer, which calls onError.
        val baseRx = BaseRx()
        baseRx.composite.add(
            Observable.create<String> { emitter ->
                // First non-loopback IPv4 address of the device
                val ip = NetworkInterface.getNetworkInterfaces().toList()
                    .flatMap { it.inetAddresses.toList() }
                    .first { !it.isLoopbackAddress && it is Inet4Address }
                    .hostAddress
                emitter.onNext(ip)
                emitter.onComplete()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { ip ->
                        onSuccess(ip)
                        // Disposing after delivery releases the subscription once the single
                        // address has been handed on.
                        baseRx.composite.dispose()
                    },
                    { onError() }
                )
        )

    }
}
