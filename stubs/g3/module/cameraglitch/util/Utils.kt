/*
 * Stand-in for the glitch-camera module's Utils (outside code): holds the gallery folder the
 * glitch camera saves into.
 */
package g3.module.cameraglitch.util

object Utils {
    private var folderGlitch = ""

    @JvmStatic
    fun setFolderGlitch(folderName: String) {
        folderGlitch = folderName
    }

    @JvmStatic
    fun getFolderGlitch(): String = folderGlitch
}
