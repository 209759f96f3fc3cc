/*
 * Hosts the travel editor, started with the background photo's path in KEY_IMAGE_SELECT. Add people
 * picks one photo through the picker and puts it on the background as a person sticker. After the
 * timed interstitial, save and share writes the edit into the gallery and shows it in
 * SavedPhotoActivity, continue editing writes it to internal storage and opens PhotoEditorActivity
 * with it, as MainFilterActivity does; this screen then finishes.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.loaderphoto.PickImageActivity
import g3.module.moduletraveledit.activity.TravelEditActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.photoframed.AppConst
import g3.photoframed.enums.TypePhotoEditor
import g3.photoframed.utils.photoeditor.FileUtilsEditor

import kotlinx.android.synthetic.main.layout_travel_edit_activity.*

import lib.mylibutils.UtilLibKotlin

class MainTravelEditActivity : TravelEditActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InstanceConnectLibWithAds.loadAdsNative(uiHomeLayoutAds, InstanceConnectLibWithAds.nativeSmall)
    }

    /** Asks for exactly one image; its path comes back in onActivityResult under 1098. */
    override fun addPeopleClick() {
        val intent = Intent(this, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1)
        intent.putExtra("KEY_ACTION", 1)
        startActivityForResult(intent, 1098)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1098) {
            BitmapFactory.decodeFile(data?.getStringExtra("KEY_PATH_IMAGE_RESULT"))?.let { setBitmapPeople(it) }
        }
    }

    override fun saveAndShare(bitmap: Bitmap?) {
        save(bitmap!!, true)
    }

    override fun continueEditing(bitmap: Bitmap?) {
        save(bitmap!!, false)
    }

    private fun save(bitmap: Bitmap, isSaveAndShare: Boolean) {
        val name = System.currentTimeMillis().toString()
        InstanceConnectLibWithAds.showInterstitialWithTime({
            if (isSaveAndShare) {
                FileUtilsEditor(this) {}.saveExternal(bitmap, name, ".png", "image/png", AppConst.FOLDER_SAVE_PHOTO) { path ->
                    SavedPhotoActivity.start(this, path, ContinueWith.NONE.value)
                }
            } else {
                val intent = Intent(this, PhotoEditorActivity::class.java)
                intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", UtilLibKotlin.saveToInternalStorage(this, bitmap, name, true))
                intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR)
                intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", ContinueWith.NONE.value)
                startActivity(intent)
            }
            finish()
        }, InstanceConnectLibWithAds.time30s)
    }
}
