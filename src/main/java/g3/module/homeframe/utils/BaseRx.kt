/*
 * Wraps RxJava boilerplate. One shared CompositeDisposable collects every subscription made
 * through observableCreate, so clearing or disposing it cancels them all. fromView turns a
 * SearchView's typing into a stream of query strings.
 */
package g3.module.homeframe.utils

import android.widget.SearchView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class BaseRx {

    val composite: CompositeDisposable = CompositeDisposable()

    inline fun <reified T> observableCreate(
        noinline onSubscribe: (emitter: ObservableEmitter<T>) -> Unit,
        noinline onSuccess: (T) -> Unit,
        noinline onError: (Throwable) -> Unit
    ) {
        // The emitter callback runs on the IO scheduler, while success and error are delivered on
        // the main thread, so onSuccess may touch views.
        composite.add(
            Observable.create<T> { onSubscribe(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
        )
    }

    fun fromView(searchView: SearchView): Observable<String> {
        val subject = PublishSubject.create<String>()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting a query ends the stream, so the subject drops any later typing; text
                // changes before that are emitted one by one.
                subject.onComplete()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                subject.onNext(newText)
                return true
            }
        })

        return subject
    }

}
