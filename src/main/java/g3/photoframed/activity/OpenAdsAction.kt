/*
 * Logs a fixed debug tag and message, then shows the menu intro, passing whether AdsManager
 * currently reports an interstitial as loaded.
 */
package g3.photoframed.activity

import android.util.Log

import g3.moduleadsmanager.AdsManager

class OpenAdsAction(private val activity: MenuActivity) : () -> Unit {
    override fun invoke() {
        Log.d("checkLoadOpenAdsAndInter", "1-2")
        activity.showIntro(AdsManager.getInstance()!!.isInterstitialLoaded, true)
    }
}
