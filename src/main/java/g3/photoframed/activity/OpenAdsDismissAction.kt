/*
 * Shows the menu intro, passing whether AdsManager reports an interstitial ad as loaded.
 */
package g3.photoframed.activity

import g3.moduleadsmanager.AdsManager

class OpenAdsDismissAction(private val activity: MenuActivity) : () -> Unit {
    override fun invoke() {
        activity.showIntro(AdsManager.getInstance()!!.isInterstitialLoaded, true)
    }
}
