/*
 * The app's auto filter: the auto-filter module's screen, started for request 1002; the result
 * holds MDSF_PATH_SHARE and, when the image goes on to the editor, the filter's name and position.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.autofilter.ui.AutoFilterActivity

class MainAutoFilter : AutoFilterActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String, activity: Activity) =
            PlainFeatureActivity.start(activity, MainAutoFilter::class.java, 1002, pathFile)
    }
}
