/*
 * Drives SettingActivity under Robolectric by clicking each row's view and checking what it leads
 * to. The two VIP rows show a toast, and the test checks its text. Share, policy, feedback, app
 * settings and rating start an intent, and the test reads the next one recorded. The back button
 * finishes the activity. One activity, built when the test instance is made, takes every tap in
 * turn. Each started() call takes the next recorded intent, so taps and checks must stay paired in
 * this order.
 */
package g3.photoframed.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import g3.photoframed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Each row of the settings screen, tapped as the user taps it. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Takes the oldest intent the activity has started. If none was started, the non-null return
     * type makes this throw rather than return null.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun eachRowDoesItsJob() {
        tap(R.id.llBeComeVip)
        assertEquals(activity.getString(R.string.vip_not_available), ShadowToast.getTextOfLatestToast())
        tap(R.id.llViewRestore)
        assertEquals(activity.getString(R.string.vip_no_purchase), ShadowToast.getTextOfLatestToast())

        tap(R.id.llViewShareApp)
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does, so
        // the checks read that inner intent.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=g3.photoframed"))
        tap(R.id.llPolicy)
        assertEquals("https://studio.example/privacy", started().dataString)
        tap(R.id.llFeedback)
        assertEquals("mailto:" + activity.getString(R.string.email_developer), started().dataString)
        tap(R.id.llViewSetting)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)

        tap(R.id.llRateApp)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The store intent starts only when the positive button's click runs. Idling the main
        // looper runs any work that click posted before the intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=g3.photoframed", started().dataString)

        tap(R.id.imgBackSetting)
        assertTrue(activity.isFinishing)
    }
}
