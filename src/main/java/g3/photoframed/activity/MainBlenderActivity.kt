/*
 * The app's blender: the blender module's screen on two photos, started for request 1995; the
 * blended image comes back under INTERNAL_STORAGE_FILE_BLENDER.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.blender.ui.BlenderActivity

class MainBlenderActivity : BlenderActivity() {

    companion object {
        @JvmStatic
        fun startActivityIntent(activity: Activity, pathFileFirst: String, pathFileSecond: String) =
            PlainFeatureActivity.start(activity, MainBlenderActivity::class.java, 1995, pathFileFirst, pathFileSecond)
    }
}
