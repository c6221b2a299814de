/*
 * Computes the next local time at a given hour and minute and registers a wake-up alarm that
 * repeats daily from then, with a broadcast to ReminderReceiver. getNotificationManager only looks
 * up the system service.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the daily reminder that ReminderReceiver posts.
 */
public class NotificationHelper {
    /**
     * Request code of the reminder's PendingIntents and id of its notification.
     */
    public static final int ALARM_TYPE_RTC = 100;

    /**
     * Sets a daily alarm, first at the next hour:min local time, that broadcasts to
     * ReminderReceiver. A later call replaces the earlier alarm.
     */
    public static void scheduleRepeatingRTCNotification(Context context, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time today that is already reached or past moves the first alarm a day on. Called at
        // 21:30 for 20:00, it first fires tomorrow at 20:00; called at exactly 20:00:00.000, the
        // equal case also moves it.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and target, which is
        // what lets the alarm manager treat a new call as the same alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC,
                new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
