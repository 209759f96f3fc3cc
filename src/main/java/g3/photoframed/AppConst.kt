/*
 * The app's folder names, folder paths and remote addresses. The paths depend on the device's
 * storage, so the Application fills them in (init) before any screen reads them.
 */
package g3.photoframed

import android.content.Context
import android.os.Environment

import com.orhanobut.hawk.Hawk

import java.io.File

object AppConst {
    private const val DEFAULT_FOLDER = "PhotoFrame"

    /**
     * Name of the gallery folder: saved photos go to Pictures/<name>, and the album lists it. The
     * opening screen's save-folder page sets it (setFolder), kept in Hawk.
     */
    @JvmField
    var FOLDER_SAVE_PHOTO = DEFAULT_FOLDER

    /** The ad-control JSON, on the storage host (ManagerStorage's requests go through StorageHost). */
    const val linkApiControlAds = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/API%2Fgkv.photoframed.photoeditor%2Fcontrol_ads.json?alt=media"

    /** Authority of the app's FileProvider; the menu sets it from the package name. */
    @JvmField
    var CAPTURE_IMAGE_FILE_PROVIDER = ""

    /** The gallery folder, ending with a separator, since file names are appended to it. */
    @JvmField
    var PATH_FILE_SAVE_PHOTO = ""

    @JvmField
    var TEMP_PHOTO = ""

    /** Marker that keeps the temp folder out of the gallery. */
    @JvmField
    var HIDE_FOLDER_TEMP_PHOTO = ""

    @JvmField
    var PATH_FILE_SAVE_SHARE_PHOTO = ""

    @JvmField
    var HIDE_FOLDER_SHARE = ""

    @JvmField
    var ROOT_SAVE_FRAMES = ""

    /** Creative-frame zips are unpacked into <this>/<folder>/<position>. */
    @JvmField
    var PATH_FOLDER_EXTRACT = ""

    @JvmStatic
    fun init(context: Context) {
        FOLDER_SAVE_PHOTO = Hawk.get("FOLDER_SAVE_PHOTO", DEFAULT_FOLDER)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        PATH_FILE_SAVE_PHOTO = File(pictures, FOLDER_SAVE_PHOTO).path + File.separator
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        TEMP_PHOTO = File(root, "temp").path
        HIDE_FOLDER_TEMP_PHOTO = File(TEMP_PHOTO, ".nomedia").path
        PATH_FILE_SAVE_SHARE_PHOTO = File(root, "share").path
        HIDE_FOLDER_SHARE = File(PATH_FILE_SAVE_SHARE_PHOTO, ".nomedia").path
        ROOT_SAVE_FRAMES = File(root, "frames").path
        PATH_FOLDER_EXTRACT = File(ROOT_SAVE_FRAMES, "extract").path
    }

    /** The folder that the user named becomes the gallery folder, now and at later starts. */
    @JvmStatic
    fun setFolder(context: Context, name: String) {
        Hawk.put("FOLDER_SAVE_PHOTO", name)
        init(context)
    }
}
