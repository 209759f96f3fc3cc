/*
 * The daily reminder: an AlarmManager alarm whose broadcast (AlarmReceiver) posts a notification
 * with the given title, message and icons; tapping it opens the app.
 */
package g3.photoframed.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import g3.photoframed.R

/**
 * Schedules one wake-up alarm whose broadcast intent carries the notification's title, message and
 * icon ids. AlarmReceiver reads these back when the alarm fires, creates the channel where needed
 * and posts the notification. startAlarm and cancelAlarm build their PendingIntent from the same
 * receiver component and request code 0. As a result, cancelAlarm cancels what startAlarm
 * scheduled, and a second startAlarm replaces the first.
 */
class LocalNotification(private val context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Posts the notification at timeMillis (wall-clock time), replacing an earlier alarm. */
    fun startAlarm(timeMillis: Long, title: String, message: String, smallIcon: Int, largeIcon: Int) {
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_SMALL_ICON, smallIcon)
            .putExtra(EXTRA_LARGE_ICON, largeIcon)
        // RTC_WAKEUP reads timeMillis as wall-clock time and wakes the device to deliver the
        // broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent(intent))
    }

    fun cancelAlarm() {
        // Alarms are matched by Intent.filterEquals, which ignores extras, so a bare intent for
        // the receiver finds the scheduled alarm.
        alarmManager.cancel(pendingIntent(Intent(context, AlarmReceiver::class.java)))
    }

    /**
     * FLAG_UPDATE_CURRENT makes a later call replace the held extras, so the newest title and
     * message are the ones delivered.
     */
    private fun pendingIntent(intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    companion object {
        const val CHANNEL_ID = "reminder"
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_SMALL_ICON = "small_icon"
        const val EXTRA_LARGE_ICON = "large_icon"
        // A fixed id makes each new reminder replace the one already shown instead of stacking.
        const val NOTIFICATION_ID = 1
    }
}

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating the same channel id again leaves a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(LocalNotification.CHANNEL_ID, context.getString(R.string.notification_channel_reminder), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = NotificationCompat.Builder(context, LocalNotification.CHANNEL_ID)
            .setSmallIcon(intent.getIntExtra(LocalNotification.EXTRA_SMALL_ICON, 0))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, intent.getIntExtra(LocalNotification.EXTRA_LARGE_ICON, 0)))
            .setContentTitle(intent.getStringExtra(LocalNotification.EXTRA_TITLE))
            .setContentText(intent.getStringExtra(LocalNotification.EXTRA_MESSAGE))
            .setAutoCancel(true)
        // When the package has no launch intent, the notification still posts, but tapping it
        // opens nothing.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(LocalNotification.NOTIFICATION_ID, builder.build())
    }
}
