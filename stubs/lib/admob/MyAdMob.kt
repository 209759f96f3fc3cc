/*
 * Stand-in for the maker's AdMob library (outside code, not served here): no video ad is ever
 * loading.
 */
package lib.admob

object MyAdMob {
    @JvmStatic
    fun isShowLoadingVideo() = false
}
