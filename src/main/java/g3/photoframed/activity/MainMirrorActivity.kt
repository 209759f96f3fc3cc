/*
 * The app's mirror: the mirror module's screen, started for the caller's request code; the result
 * is EXTRA_IMAGE_PATH_OUTPUT.
 */
package g3.photoframed.activity

import android.app.Activity
import android.content.Intent

import featurestandin.PlainFeatureActivity

import g3.module.mirror.ui.MirrorActivity

class MainMirrorActivity : MirrorActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, pathFile: String, from: String) {
            val intent = Intent(activity, MainMirrorActivity::class.java)
            intent.putExtra(PlainFeatureActivity.PATH, pathFile)
            intent.putExtra("FROM", from)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
