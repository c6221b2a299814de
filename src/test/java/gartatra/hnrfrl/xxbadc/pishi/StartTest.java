/*
 * Checks the start path: the splash screen downloads the config, saves it to bonus.json and
 * chooses the consent screen or the list. It also covers the consent screen itself and the daily
 * reminder scheduled during start. Last, screens fall back to the saved config when the server
 * answers 404.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3 and 13: the start, the consent screen, the daily reminder and the config cache. */
public class StartTest extends AppTestBase {

    @Test
    public void startKeepsTheConfigAndOpensTheConsentScreen() throws Exception {
        ConsentSplashActivity splash = start(ConsentSplashActivity.class, null);
        assertEquals(InfoActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The downloaded config is kept in the app's files folder.
        assertTrue(new File(app.getFilesDir(), "bonus.json").isFile());
    }

    @Test
    public void startWithoutAppidOrWithAnEmptyOneOpensTheMainScreen() throws Exception {
        serveConfig(config -> config.remove("appid"));
        assertEquals(ContentListActivity.class.getName(),
                next(start(ConsentSplashActivity.class, null)).getComponent().getClassName());
        // Cleared again so the second start downloads the config with the empty appid.
        forgetConfig();
        serveConfig(config -> config.addProperty("appid", ""));
        assertEquals(ContentListActivity.class.getName(),
                next(start(ConsentSplashActivity.class, null)).getComponent().getClassName());
    }

    @Test
    public void failedDownloadLeavesTheScreenLoading() throws Exception {
        serveConfig(null);
        ConsentSplashActivity splash = start(ConsentSplashActivity.class, null);
        // No next screen appears within 1.5 s, and the loading view stays shown with nothing
        // saved.
        assertFalse(await(() -> shadowOf(splash).peekNextStartedActivity() != null, 1500));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llibehaddj).getVisibility());
        assertFalse(new File(app.getFilesDir(), "bonus.json").exists());
    }

    @Test
    public void consentScreenShowsThePolicyAndItsButtonOpensTheMainScreen() throws Exception {
        InfoActivity info = start(InfoActivity.class, null);
        TextView policy = info.findViewById(R.id.agnclmrfy_text);
        // The policy arrives through the config callback, so the test waits for text.
        waitFor(() -> policy.length() > 0);
        assertTrue(policy.getText().toString().startsWith("Sample policy"));
        click(info.findViewById(R.id.dscfjkiv));
        assertEquals(ContentListActivity.class.getName(), next(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void reminderIsSetAtStartForEightPmAndPostsANotificationThatOpensTheStart() throws Exception {
        // Waiting for the splash to open its next screen lets the start schedule the alarm first.
        next(start(ConsentSplashActivity.class, null));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger is 20:00 local time, today or tomorrow, less than a day away.
        assertEquals(20, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);

        // Firing the alarm's PendingIntent delivers the broadcast, and idling the looper lets the
        // receiver post.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the same id as the alarm's request code.
        Notification reminder = shadowOf(manager).getNotification(NotificationHelper.ALARM_TYPE_RTC);
        String title = reminder.extras.getString(Notification.EXTRA_TITLE);
        // The title must be one of the first three strings of R.array.note.
        assertTrue(title, Arrays.asList(app.getResources().getStringArray(R.array.note)).subList(0, 3).contains(title));
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ConsentSplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void afterOneSavedDownloadScreensReadTheSavedConfigAsDoesAnOfflineStart() throws Exception {
        // One full load saves the config and leaves BonusLoader's state set.
        loaded(start(ContentListActivity.class, null));
        serveConfig(null);
        ContentListActivity again = start(ContentListActivity.class, 0);
        // This is checked right after setup with no wait, so the config came from memory or the
        // saved file, not the server, which now answers 404.
        assertEquals(View.GONE, again.findViewById(R.id.llibehaddj).getVisibility());
        // With the static state cleared and the server still failing, the splash must reach the
        // consent screen from bonus.json alone.
        forgetConfig();
        assertEquals(InfoActivity.class.getName(),
                next(start(ConsentSplashActivity.class, null)).getComponent().getClassName());
    }
}
