/*
 * Takes a nullable string result and discards it without acting on it.
 */
package g3.photoframed.activity

object InitFileUtilsCallback : (data: String?) -> Unit {
    override fun invoke(data: String?) {
    }
}
