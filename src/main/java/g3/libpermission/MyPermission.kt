/*
 * Handles Android runtime permissions for activities. It holds version-dependent permission arrays
 * and request codes, a check-then-request flow, and a shortcut to the app's system settings page.
 * requestPermissionsActivity first checks every permission with isAllPermissionAllowed and runs
 * the callback at once when all are granted. Otherwise a rationale shows MyPermissionDialog's ask
 * dialog, a first request shows the system prompt, and a later one the denied dialog. The ask
 * dialog leads to Activity.requestPermissions with the caller's request code, and the denied
 * dialog leads to openAppDetailSettings. The system's answer reaches the activity's own result
 * callback, not this object, so onPermissionGranted runs only on the already-granted path.
 */
package g3.libpermission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/** 권한 요청에 대한 공통 로직 */
object MyPermission {

    /**
     * Request codes that callers pass to requestPermissionsActivity so the activity's
     * onRequestPermissionsResult can tell the requests apart.
     */
    val REQUEST_CODE_REQUEST_ALL_PERMISSION = 0
    val REQUEST_CODE_READ_PERMISSION = 1
    val REQUEST_CODE_WRITE_PERMISSION = 2
    val REQUEST_CODE_POST_NOTIFICATION_PERMISSION = 3

    /**
     * Used by openAppDetailSettings when starting the settings screen, so the activity's
     * onActivityResult can recognise the return.
     */
    val REQUEST_CODE_OPEN_DETAIL_SETTING = 4

    /**
     * SDK_INT > 32 means API 33 and above, where images are requested as READ_MEDIA_IMAGES and
     * notifications need a runtime grant; older versions use the storage pair instead. The value
     * is computed once, when the object is first used.
     */
    val ALL_PERMISSIONS_OF_APP = if (Build.VERSION.SDK_INT > 32)
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA
        )
    else
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

    @JvmField
    val READ_WRITE_CAMERA_PERMISSIONS = if (Build.VERSION.SDK_INT > 32)
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
        )
    else
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

    @JvmField
    val READ_WRITE_PERMISSIONS = if (Build.VERSION.SDK_INT > 32)
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
        )
    else arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    @JvmField
    val READ_PERMISSIONS = if (Build.VERSION.SDK_INT > 32)
        Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE

    @JvmField
    val WRITE_PERMISSIONS = if (Build.VERSION.SDK_INT > 32)
        Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.WRITE_EXTERNAL_STORAGE

    val POST_NOTIFICATIONS_PERMISSIONS = if (Build.VERSION.SDK_INT <= 32)
        ""
    else Manifest.permission.POST_NOTIFICATIONS

    /** 권한체크, 요청 및 다이얼로그 처리 */
    fun requestPermissionsActivity(
        activity: Activity,
        permission: String,
        onPermissionGranted: () -> Unit,
        permissionRequestCode: Int
    ) {
        // Wraps the single permission in a one-element array and defers to the array overload, so
        // both entry points follow the same flow.
        requestPermissionsActivity(
            activity,
            arrayOf(permission),
            onPermissionGranted,
            permissionRequestCode
        )
    }

    fun requestPermissionsActivity(
        activity: Activity,
        listPermission: Array<String>,
        onPermissionGranted: () -> Unit,
        permissionRequestCode: Int
    ) {
        if (isAllPermissionAllowed(activity, listPermission)) {
            onPermissionGranted.invoke()
        } else {
            // Android reports a rationale after an earlier denial that was not permanent; in that
            // case the ask dialog's positive button makes the real system request.
            if (shouldShowRequestPermissionsRationale(activity, listPermission)) {
                MyPermissionDialog.showDialogAskForPermission(
                    activity,
                    positiveOnClick = {
                        activity.requestPermissions(
                            listPermission,
                            permissionRequestCode
                        )
                    },
                    negativeOnClick = {

                    })
            } else if (!asked(activity, listPermission)) {
                // No rationale on first use: the system prompt itself.
                activity.requestPermissions(listPermission, permissionRequestCode)
            } else {
                // No rationale after an earlier request means "don't ask again": the dialog's
                // positive action only opens the app's settings page.
                MyPermissionDialog.showDialogPermissionDenied(
                    activity,
                    {
                       openAppDetailSettings(activity)
                    },
                    {

                    }
                )
            }
        }
    }

    /** Whether these permissions were requested before; records this request. */
    private fun asked(activity: Activity, listPermission: Array<String>): Boolean {
        val prefs = activity.getSharedPreferences("MyPermission", Context.MODE_PRIVATE)
        val key = listPermission.joinToString()
        return prefs.getBoolean(key, false).also { prefs.edit().putBoolean(key, true).apply() }
    }

    /** 권한이 부여되었는지 체크한다. */
    private fun isAllPermissionAllowed(
        activity: Activity,
        listPermissions: Array<String>
    ): Boolean {
        // Returns false at the first permission that is not granted, and an empty array yields
        // true. For example, with READ_MEDIA_IMAGES granted and CAMERA denied, the loop returns
        // false on the second entry.
        for (i in listPermissions) {
            val isPerm = (ContextCompat.checkSelfPermission(activity, i)
                    != PackageManager.PERMISSION_GRANTED)
            if (isPerm) {
                return false
            }
        }
        return true
    }

    fun isPermissionAllowed(activity: Activity, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isPermissionWriteAllowed(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity, WRITE_PERMISSIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isPermissionReadAllowed(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity, READ_PERMISSIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /** 목록 중 하나라도 권한 요청 이유(rationale)를 보여줘야 하는지 체크한다. */
    private fun shouldShowRequestPermissionsRationale(
        activity: Activity,
        permissions: Array<String>,
    ): Boolean {
        // Returns true as soon as any permission needs a rationale, so a single such entry is
        // enough to show the ask dialog; an empty array gives false.
        for (i in permissions) {
            when {
                activity.shouldShowRequestPermissionRationale(i) -> {
                    return true
                }
            }
        }
        return false
    }

    internal fun openAppDetailSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a "package:" URI for this app, which points the details screen at this package.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        // resolveActivity returns null when no activity can handle the intent; in that case
        // nothing is started and the call does nothing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_OPEN_DETAIL_SETTING)
        }
    }


}
