/*
 * Stand-in for the ad module's InstanceConnectLibWithAds (outside code, not served here): no ad is
 * ever loaded or shown. A native-ad request fails at once and leaves its container empty; a callback
 * that runs after an interstitial or a video ad runs at once.
 */
package g3.moduleconnectlibwithads

import android.widget.LinearLayout
import androidx.annotation.LayoutRes

object InstanceConnectLibWithAds {
    // Native ad formats.
    const val nativeSmall = "nativeSmall"
    const val native180 = "native180"
    const val nativeLager = "nativeLager"
    const val nativeLagerItem = "nativeLagerItem"

    // Least time between two interstitials, in milliseconds.
    const val time30s = 30_000L
    const val time90s = 90_000L

    val isShowLoadingVideo: Boolean? = false

    @JvmStatic
    fun loadAdsNative(container: LinearLayout?, type: String) {
        container?.removeAllViews()
    }

    @JvmStatic
    fun loadAdsNative(@LayoutRes adLayout: Int, container: LinearLayout?, type: String) {
        container?.removeAllViews()
    }

    @JvmStatic
    fun showInterstitial(onDone: () -> Unit) = onDone()

    @JvmStatic
    fun showInterstitialWithTime(onDone: () -> Unit, time: Long) = onDone()

    @JvmStatic
    fun showVideo(onDone: () -> Unit) = onDone()
}
