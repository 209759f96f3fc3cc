/*
 * The app's sky editor: the sky module's screen, started from the menu for request 100, whose
 * result MenuActivity reads with SkyAppActivity.getUri.
 */
package g3.photoframed.activity

import android.app.Activity

import featurestandin.PlainFeatureActivity

import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity

class MainSkyEditorActivity : SkyAppActivity() {

    companion object {
        @JvmStatic
        fun startActivity(pathFile: String?, activity: Activity, from: String) =
            PlainFeatureActivity.start(activity, MainSkyEditorActivity::class.java, 100, pathFile)
    }
}
