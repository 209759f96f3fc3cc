/*
 * The app's motion photo: the motion module's screen, started for request 1996; the result is
 * INTERNAL_STORAGE_FILE_MOTION.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent

import featurestandin.PlainFeatureActivity

import g3.module.motion.ui.MotionActivity

class MainMotionActivity : MotionActivity() {

    companion object {
        @JvmStatic
        fun startActivityIntent(activity: Activity, pathFile: String) {
            val intent = Intent(activity, MainMotionActivity::class.java)
            intent.putExtra(PlainFeatureActivity.PATH, pathFile)
            activity.startActivityForResult(intent, 1996)
        }
    }
}
