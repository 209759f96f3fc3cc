/*
 * Runs the supplied dismiss function each time the open-ad callback fires.
 */
package g3.photoframed.activity

class ShowAdsOpenCallback(private val dismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismiss.invoke()
    }
}
