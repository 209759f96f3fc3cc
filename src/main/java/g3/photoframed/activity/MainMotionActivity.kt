/*
 * The app's motion photo: the motion module's screen, started for request 1996; the result is
 * INTERNAL_STORAGE_FILE_MOTION.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.motion.ui.MotionActivity

class MainMotionActivity : MotionActivity() {

    companion object {
        @JvmStatic
        fun startActivityIntent(activity: Activity, pathFile: String) =
            PlainFeatureActivity.start(activity, MainMotionActivity::class.java, 1996, pathFile)
    }
}
