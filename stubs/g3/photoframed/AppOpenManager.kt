/*
 * Stand-in for the app-open ad service (an ad service, though in the app's package): no app-open ad
 * is ever available, and the callback that runs after the ad runs at once.
 */
package g3.photoframed

class AppOpenManager private constructor() {
    val isAdAvailable = false
    val typeEcpmOpenAds = 0

    fun showAdIfAvailable(onDone: () -> Unit) = onDone()

    companion object {
        private val instance = AppOpenManager()

        @JvmStatic
        fun getInstance(): AppOpenManager? = instance
    }
}
