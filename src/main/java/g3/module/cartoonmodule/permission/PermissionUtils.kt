/*
 * Exposes the library's read-write permission list and a fixed request code.
 */
package g3.module.cartoonmodule.permission

import g3.libpermission.MyPermission

object PermissionUtils {
    val PERMISSIONS = MyPermission.READ_WRITE_PERMISSIONS
    const val PERMISSION_ALL = 1000
}
