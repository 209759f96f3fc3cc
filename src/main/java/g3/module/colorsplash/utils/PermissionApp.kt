/*
 * Asks for the runtime permissions of UtilView.PERMISSIONS (storage and camera) and runs onGranted
 * when the host activity hands back a result in which every one of them was granted.
 */
package g3.module.colorsplash.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import g3.module.homeframe.utils.UtilView

class PermissionApp(activity: Activity, private val onGranted: () -> Unit) {

    companion object {
        const val REQUEST_CODE_PERMISSION = 4321
    }

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, UtilView.PERMISSIONS, REQUEST_CODE_PERMISSION)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            onGranted()
        }
    }
}
