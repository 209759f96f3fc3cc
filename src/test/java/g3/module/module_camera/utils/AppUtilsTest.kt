/*
 * Checks AppUtils' two permission dialogs: the positive button of showRememberDialog opens the
 * app's details page in settings, and the negative button of showDenyDialog finishes the activity.
 */
package g3.module.module_camera.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Clicks a button of the most recent dialog, then runs the main looper so work posted by the
     * click is done before the asserts.
     */
    private fun press(button: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun permissionPromptsLeadToSettingsOrCloseTheScreen() {
        g3.photoframed.AppUtils.showRememberDialog(activity)
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // The listener does nothing, so the finish comes from the dialog's negative button itself.
        g3.photoframed.AppUtils.showDenyDialog(activity) { _, _ -> }
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }
}
