/*
 * Forwards a saved photo path to MenuActivity.intentSave, together with the stored continue type
 * and back-popup flag.
 */
package g3.photoframed.activity

class SavePhotoCallback(private val activity: MenuActivity, private val typeContinue: Int, private val isShowPopupBack: Boolean) : (String) -> Unit {
    override fun invoke(path: String) {
        activity.intentSave(
            path, typeContinue, isShowPopupBack
        )
    }
}
