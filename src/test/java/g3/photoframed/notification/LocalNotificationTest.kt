/*
 * Checks LocalNotification end to end under Robolectric. startAlarm schedules an alarm with the
 * first argument as its trigger time. Firing that alarm's PendingIntent and idling the main looper
 * posts one notification with the given title and text. cancelAlarm, called on a new instance,
 * then removes an alarm that was set again.
 */
package g3.photoframed.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun theAlarmPostsTheReminderAndCancelRemovesIt() {
        val reminder = LocalNotification(app)
        reminder.startAlarm(86_400_000L, "Text On Photo", "I miss you!", android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info)

        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(86_400_000L, alarm.triggerAtMs)
        // send() delivers the PendingIntent as the system would at trigger time. Whatever it
        // starts runs only once the main looper is idled.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Text On Photo", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("I miss you!", posted.extras.getString(Notification.EXTRA_TEXT))

        reminder.startAlarm(86_400_000L, "Text On Photo", "I miss you!", android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info)
        // A separate instance cancels here, so cancelling must not depend on anything held by the
        // instance that set the alarm.
        LocalNotification(app).cancelAlarm()
        assertNull(alarms.nextScheduledAlarm)
    }
}
