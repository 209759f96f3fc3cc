/*
 * On continue, opens the app detail page for this package through UtilLib.
 */
package g3.photoframed.activity

import lib.mylibutils.OnContinueListener

import mylibsutil.util.UtilLib

class RateContinueListener(private val activity: MenuActivity) : OnContinueListener {
    override fun onContinueListener() {
        UtilLib.getInstance().showDetailApp(activity, activity.packageName)
    }
}
