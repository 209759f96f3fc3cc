/*
 * Stand-in for the billing client (a billing service, though in the app's package): there is no store
 * here. The state is known at once and is unpaid, a restore finds no purchase, and a purchase is not
 * available; the user is told so.
 */
package g3.photoframed.utils.vip

import android.app.Activity
import android.widget.Toast
import g3.photoframed.R

class VipUtils(private val activity: Activity, private val onVipChanged: () -> Unit) {

    /** Starts the billing connection: it reports the purchase state (unpaid) at once. */
    fun creative(listener: Any?) = onVipChanged()

    fun restoreVip() = Toast.makeText(activity, R.string.vip_no_purchase, Toast.LENGTH_SHORT).show()

    fun showVip() = Toast.makeText(activity, R.string.vip_not_available, Toast.LENGTH_SHORT).show()
}
