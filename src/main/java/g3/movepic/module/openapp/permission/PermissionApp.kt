/*
 * The opening screen's storage permission, through MyPermission: requestPermission runs onGranted at
 * once when STORAGES are held, else asks for them; the host hands the answer to
 * onRequestPermissionsResult, which runs onGranted when all were granted and onDenied otherwise.
 */
package g3.movepic.module.openapp.permission

import android.app.Activity
import android.content.pm.PackageManager
import g3.libpermission.MyPermission

class PermissionApp(private val onDenied: () -> Unit, private val onGranted: () -> Unit) {

    companion object {
        val STORAGES: Array<String> = MyPermission.READ_WRITE_PERMISSIONS
    }

    fun requestPermission(activity: Activity) {
        MyPermission.requestPermissionsActivity(activity, STORAGES, onGranted, MyPermission.REQUEST_CODE_WRITE_PERMISSION)
    }

    fun hasPermissions(activity: Activity, vararg permissions: String): Boolean {
        return permissions.all { MyPermission.isPermissionAllowed(activity, it) }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, activity: Activity) {
        if (requestCode != MyPermission.REQUEST_CODE_WRITE_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGranted() else onDenied()
    }
}
