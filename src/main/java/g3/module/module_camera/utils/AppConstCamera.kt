/*
 * Settings of the camera module: the gallery folder its photos are saved in.
 */
package g3.module.module_camera.utils

object AppConstCamera {
    private var folderName = ""

    @JvmStatic
    fun setFolderName(name: String) {
        folderName = name
    }
}
