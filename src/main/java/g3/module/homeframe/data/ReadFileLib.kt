/*
 * Scans a folder for image files on an IO thread and delivers the collected ImageLib list to
 * onSuccess on the Android main thread. readFile wraps getListImageFromSDCard in an Observable,
 * adds each regular file to the listImage field, and emits that list once. On an error, onSuccess
 * gets listImage as filled so far.
 */
package g3.module.homeframe.data

import g3.module.homeframe.data.entity.ImageLib
import g3.module.homeframe.utils.BaseRx
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ReadFileLib(private val onSuccess: (ArrayList<ImageLib>) -> Unit) {

    private val listImage = arrayListOf<ImageLib>()

    fun readFile(path: String) {
        BaseRx().composite.add(
            Observable.create<ArrayList<ImageLib>> {
                getListImageFromSDCard(path)?.let { files ->
                    files.forEach { fileItem ->
                        if (fileItem.isFile) {
                            // Inserting at index 0 reverses the listing order: files a, b, c
                            // listed in that order end up as c, b, a.
                            listImage.add(0, ImageLib(fileItem.name, fileItem.path))
                        }
                    }
                    it.onNext(listImage)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onSuccess.invoke(it)
                    },
                    {
                        onSuccess.invoke(listImage)
                    }
                )
        )
    }

    private fun getListImageFromSDCard(path: String): Array<File>? {
        val allowedExt = arrayOf("jpg", "png", "gif", "jpeg")
        val rootFold = File(path)
        // A missing folder returns null, so readFile emits nothing and onSuccess is not called.
        if (rootFold.exists()) {
            return rootFold.listFiles { dir, filename ->
                for (ext in allowedExt) {
                    // The match is case-sensitive, so photo.png passes but photo.PNG does not.
                    if (filename.endsWith(ext)) {
                        return@listFiles true
                    }
                }
                return@listFiles false
            }?.apply {
                mutableListOf(*this).reverse()
            }
        }
        return null
    }
}
