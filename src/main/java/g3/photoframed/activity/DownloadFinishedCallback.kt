/*
 * A no-argument theme-download-finished callback whose body does nothing.
 */
package g3.photoframed.activity

object DownloadFinishedCallback : () -> Unit {
    override fun invoke() {
    }
}
