/*
 * The app's picture-in-picture: the PIP module's screen on two photos (the menu passes one photo
 * twice when only one was picked), started for request 1112; the result is MPIP_PATH_SUCCESS.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.modulepip.ui.PipActivity

class MainPIPActivity : PipActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFileFirst: String, pathFileSecond: String, activity: Activity, from: String) =
            PlainFeatureActivity.start(activity, MainPIPActivity::class.java, 1112, pathFileFirst, pathFileSecond)
    }
}
