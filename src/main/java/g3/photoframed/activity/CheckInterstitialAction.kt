/*
 * Hides the menu intro when invoked, by calling MenuActivity.hideIntro.
 */
package g3.photoframed.activity

class CheckInterstitialAction(private val activity: MenuActivity) : () -> Unit {
    override fun invoke() {
        activity.hideIntro()
    }
}
