/*
 * Accepts a nullable download progress value and ignores it entirely.
 */
package g3.photoframed.activity

object DownloadProgressCallback : (Int?) -> Unit {
    override fun invoke(progressDownload: Int?) {
    }
}
