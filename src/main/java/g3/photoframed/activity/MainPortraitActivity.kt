/*
 * The app's portrait screen: the portrait module's screen, started for request 10010, whose
 * result MenuActivity reads with PortraitActivity.getUri.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent

import featurestandin.PlainFeatureActivity

import g3.module.libpotrait.ui.activity.PortraitActivity

class MainPortraitActivity : PortraitActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity, from: String) {
            val intent = Intent(activity, MainPortraitActivity::class.java)
            intent.putExtra(PlainFeatureActivity.PATH, pathFile)
            intent.putExtra("FROM", from)
            activity.startActivityForResult(intent, 10010)
        }
    }
}
