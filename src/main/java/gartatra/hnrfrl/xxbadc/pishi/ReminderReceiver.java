/*
 * Posts a local notification each time its broadcast arrives; tapping the notification opens
 * ConsentSplashActivity, and its title is picked at random from a string array.
 * NotificationHelper.ALARM_TYPE_RTC serves as both the PendingIntent request code and the
 * notification id, so a later broadcast replaces the earlier notification and updates its intent
 * instead of adding a new one.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent resultIntent = new Intent(context, ConsentSplashActivity.class);
        // CLEAR_TOP makes a tap on the notification close any activities above an existing
        // ConsentSplashActivity instead of stacking a new copy on top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent notifyIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC
                , resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = buildLocalNotification(context, notifyIntent).build();

        NotificationManager manager = NotificationHelper.getNotificationManager(context);
        manager.notify(NotificationHelper.ALARM_TYPE_RTC, notification);
    }


    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {
        // Picks one of the first three titles from the note array
        int point = (int) (Math.random() * 3);
        return new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getStringArray(R.array.note)[point])
                .setAutoCancel(true);
    }

}
