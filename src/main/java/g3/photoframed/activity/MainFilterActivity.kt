/*
 * Hosts the shared filter screen: it loads a native ad, lets the user swap the photo through a
 * single-image picker, sends the picked image to the background-cutting screen, and hands the cut
 * result back as the filter's original. A finished bitmap is first written to internal storage on
 * an IO thread. After a timed interstitial, it is either saved to the gallery and shown in
 * SavedPhotoActivity, or passed to PhotoEditorActivity, and this screen then finishes.
 * linkBitmapOrigin carries the original path from the pick or cut request to the cut result, so it
 * must be set before request code 10001 returns; it is kept in the saved state across a recreate.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.brush.utils.BaseRx
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.ui.activity.G3FilterActivity
import g3.module.loaderphoto.PickImageActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.photoframed.AppConst
import g3.photoframed.R
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.utils.photoeditor.FileUtilsEditor
import g3.photoframed.utils.photoeditor.LoadDataBitmap

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import lib.mylibutils.UtilLibKotlin

import mylibsutil.util.ExtraUtils

class MainFilterActivity: G3FilterActivity() {

    /**
     * Created in onCreate and dereferenced with !! in nextSavePhoto, so saving works only after
     * onCreate has run.
     */
    private var fileUtilsEditor: FileUtilsEditor? = null

    companion object {
        /**
         * Puts the category item and the origin link into the extras under fixed key strings, so
         * the receiving side must use the same keys.
         */
        @JvmStatic
        fun startActivityCateFilter(activity: Activity, item: DataCateFilter, linkOrigin: String) {
            val intent = Intent(activity, MainFilterActivity::class.java)
            intent.putExtra("KEY_ITEM_DATA", item)
            intent.putExtra("KEY_ITEM_PEOPLE", linkOrigin)
            activity.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        linkBitmapOrigin = savedInstanceState?.getString("linkBitmapOrigin")
        initFileUtils()
        loadAds()
    }

    override fun changePhoto() {
        pickImages(this)
    }

    /**
     * Asks for exactly one image, because the minimum and maximum are both 1. The path comes back
     * in onActivityResult under request code 1097.
     */
    fun pickImages(activity: Activity) {
        val intent = Intent(activity, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1)
        intent.putExtra("KEY_ACTION", 1)
        activity.startActivityForResult(intent, 1097)
    }

    private fun initFileUtils() {
        fileUtilsEditor = FileUtilsEditor(this) {}
    }

    override fun saveAndShare(bitmap: Bitmap?) {
        savaFile(bitmap!!, true)
    }

    override fun continueEditing(bitmap: Bitmap?) {
        savaFile(bitmap!!, false)
    }

    override fun cutBitmapPeople(link: String) {
        // Stored so that, when the cut result (10001) arrives, this path can be paired with the
        // returned uri in setBitmapOrigin.
        linkBitmapOrigin = link
        CutBackgroundHuaweiActivity.startActivity(link, this)
    }

    private fun loadAds() {
        InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.llAdsFilter), InstanceConnectLibWithAds.nativeSmall)
    }

    private var linkBitmapOrigin: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("linkBitmapOrigin", linkBitmapOrigin)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cut result: the uri is read from the returned intent, and nothing happens if it is null.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            val uri = UtilView.getUri(data)
            if (uri != null)
                setBitmapOrigin(uri, linkBitmapOrigin!!)
        }

        // Picker result: the picked path becomes the new original and goes straight to the cutter.
        // The string template turns a missing extra into the text "null".
        if (resultCode == Activity.RESULT_OK && requestCode == 1097) {
            var bundle: Bundle? = null
            if (data != null)
                bundle = data.extras

            linkBitmapOrigin = "${bundle!!.getString("KEY_PATH_IMAGE_RESULT")}"
            CutBackgroundHuaweiActivity.startActivity(linkBitmapOrigin!!, this)
        }
    }

    fun savaFile(
        bitmap: Bitmap, isSaveAndShare: Boolean
    ) {
        // saveInternal runs on an IO thread and its path is delivered on the main thread. A failed
        // save produces no navigation, only the save-error message.
        BaseRx().composite.add(
            Observable.create<String> { s: ObservableEmitter<String> -> s.onNext(saveInternal(bitmap)) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer<String> { s ->
                        InstanceConnectLibWithAds.showInterstitialWithTime({
                            // true leads to the gallery save and SavedPhotoActivity. false opens
                            // the editor with ContinueWith.NONE and the internal path.
                            if (isSaveAndShare) {
                                nextSavePhoto(s)
                            } else {
                                nextPhotoEditorActivity(
                                    TypePhotoEditor.PHOTO_EDITOR, s, ContinueWith.NONE.value
                                )
                            }
                            // Runs in both branches, after the next screen has been started, so
                            // this filter screen closes behind it.
                            finish()
                        }, InstanceConnectLibWithAds.time30s)

                    }, Consumer<Throwable> { _ ->
                        Toast.makeText(this, R.string.screens_error_save, Toast.LENGTH_LONG).show()
                    }
                )
        )
    }

    internal fun nextPhotoEditorActivity(
        type_photo_editor: TypePhotoEditor, _pathFile: String, _typeContinue: Int
    ) {
        val intent = Intent(this, PhotoEditorActivity::class.java)
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", _pathFile)
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor)
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", _typeContinue)
        startActivity(intent)
    }

    /**
     * A null or empty path does nothing. When isThanQ() is true, the file is reread and written
     * through saveExternal as a PNG named by the current millis in AppConst.FOLDER_SAVE_PHOTO.
     * Otherwise saveSdkLessQ writes a JPG.
     */
    internal fun nextSavePhoto(pathFile: String?) {
        if (!pathFile.isNullOrEmpty()) {
            if (fileUtilsEditor!!.isThanQ()) {
                LoadDataBitmap().readBitmap(this, pathFile) { bitmap ->
                    fileUtilsEditor!!.saveExternal(
                        bitmap!!,
                        "" + System.currentTimeMillis(),
                        ".png",
                        "image/png",
                        AppConst.FOLDER_SAVE_PHOTO
                    ) { pathFile ->
                        intentSave(pathFile!!, ContinueWith.NONE.value, false)
                    }
                }
            } else {
                saveSdkLessQ(pathFile, ContinueWith.NONE.value, false)
            }
        }
    }

    /**
     * Opens SavedPhotoActivity only after the timed interstitial callback, passing the saved path,
     * the continue type and the popup flag.
     */
    internal fun intentSave(
        pathFile: String,
        typeContinue: Int,
        isShowPopupBack: Boolean
    ) {
        InstanceConnectLibWithAds.showInterstitialWithTime({
            val intent = Intent(this, SavedPhotoActivity::class.java)
            intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFile)
            intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue)
            intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack)
            startActivity(intent)
        }, InstanceConnectLibWithAds.time30s)
    }

    /**
     * The name is derived from the clock; at 1234 ms it becomes image1234.jpg under
     * AppConst.PATH_FILE_SAVE_PHOTO. The source is decoded before any deletion, because a MOTION
     * continue removes it at once.
     */
    private fun saveSdkLessQ(pathFile: String, typeContinue: Int, isShowPopupBack: Boolean) {
        val nameFile = "image" + System.currentTimeMillis() + ".jpg"
        val patchImage = AppConst.PATH_FILE_SAVE_PHOTO + nameFile

        var bitmap : Bitmap? = BitmapFactory.decodeFile(pathFile)
        File(pathFile).deleteOnExit()

        if (typeContinue == ContinueWith.MOTION.value) {
            File(pathFile).delete()
        }

        // Stays false when decoding returns null or the JPG write fails, and in that case no
        // screen is opened.
        var isComplete = false

        if (bitmap != null) {
            isComplete = ExtraUtils.saveBitmapToJPG(bitmap, patchImage)
        }

        if (isComplete) {
            InstanceConnectLibWithAds.showInterstitialWithTime({
                val intent = Intent(this, SavedPhotoActivity::class.java)
                intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", patchImage)
                intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue)
                intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack)
                startActivity(intent)
            }, InstanceConnectLibWithAds.time30s)
        }
    }

    /**
     * The file name is the current time in milliseconds. The returned path is forced non-null with
     * !!, so a null from saveToInternalStorage throws inside the IO observable.
     */
    fun saveInternal(bitmap: Bitmap) : String {
        val name = System.currentTimeMillis().toString()
        return UtilLibKotlin.saveToInternalStorage(this, bitmap, name, true)!!
    }
}
