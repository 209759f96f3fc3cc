/*
 * Background job for the menu. On the worker side it passes path and pathUnZip to
 * ZipFileUtils.zipFile, then deletes the source file. On completion it hides the loading indicator
 * and returns pathUnZip to the menu.
 */
package g3.photoframed.activity

import com.libpackfonts.ZipFileUtils

import java.io.File

import mylibsutil.myinterface.IDoBackGround
import mylibsutil.util.UtilLib

class UnZipFileTask(private val path: String, private val pathUnZip: String, private val activity: MenuActivity) : IDoBackGround {
    override fun onDoBackGround(isCancelled: Boolean) {
        ZipFileUtils.zipFile(path, pathUnZip)
        val file = File(path)
        if (file.exists()) {
            // A failed delete is only printed, so onCompleted still runs.
            try {
                file.delete()
            } catch (e: Exception) {
                System.out.print(e)
            }

        }

    }

    override fun onCompleted() {
        UtilLib.getInstance().hideLoading()
        activity.nextCreativeFrameEditor(pathUnZip)
    }

}
