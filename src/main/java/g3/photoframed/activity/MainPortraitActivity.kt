/*
 * The app's portrait screen: the portrait module's screen, started for request 10010, whose
 * result MenuActivity reads with PortraitActivity.getUri.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.libpotrait.ui.activity.PortraitActivity

class MainPortraitActivity : PortraitActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity, from: String) =
            PlainFeatureActivity.start(activity, MainPortraitActivity::class.java, 10010, pathFile)
    }
}
