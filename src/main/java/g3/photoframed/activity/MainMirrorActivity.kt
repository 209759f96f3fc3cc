/*
 * The app's mirror: the mirror module's screen, started for the caller's request code; the result
 * is EXTRA_IMAGE_PATH_OUTPUT.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.mirror.ui.MirrorActivity

class MainMirrorActivity : MirrorActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, pathFile: String, from: String) =
            PlainFeatureActivity.start(activity, MainMirrorActivity::class.java, requestCode, pathFile)
    }
}
