/*
 * Takes a nullable string result and discards it without acting on it.
 */
package g3.photoframed.activity

object FileUtilsCallback : (String?) -> Unit {
    override fun invoke(data: String?) {
    }
}
