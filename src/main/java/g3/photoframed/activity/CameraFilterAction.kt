/*
 * Opens MainCameraActivity from the menu. It first clears that activity's sticker data, then
 * passes a fixed photo name, a .jpg format and the AppConst save path as extras.
 */
package g3.photoframed.activity

import android.content.Intent

import g3.photoframed.AppConst

class CameraFilterAction(private val activity: MenuActivity) : () -> Unit {
    override fun invoke() {
        MainCameraActivity.clearDataSticker()
        val intent = Intent(activity, MainCameraActivity::class.java)
        intent.putExtra("NAME_PHOTO_SAVE", "image")
        intent.putExtra("FORMAT_FILE_SAVE", ".jpg")
        intent.putExtra("PATH_FILE_SAVE_PHOTO", AppConst.PATH_FILE_SAVE_PHOTO)
        activity.startActivity(intent)
    }
}
