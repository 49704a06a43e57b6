/*
 * Exercises DefaultNotificationScheduler through AlarmManager and NotificationManager as
 * Robolectric shadows them. setUp opens AlarmDataBase on the current application and empties it,
 * so alarms saved by an earlier test can't come back. fire() plays the alarm going off: it removes
 * the alarm and broadcasts its saved intent. The app then posts a notification and, for the daily
 * reminder, schedules the next one.
 */
package com.minovex.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.minovex.AppConfig;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.business.settings.SettingsRepository;
import com.minovex.catalog.Prefs;
import com.minovex.data.db.AlarmDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The daily reminder: consent at the start schedules it, its alarm going off posts the notification
 * and sets the next day's alarm, and notifications switched off in settings cancel it. An event's
 * alarm goes off once.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
    private Application app;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarmManager = app.getSystemService(AlarmManager.class);
        notificationManager = app.getSystemService(NotificationManager.class);
        // The database object outlives one test's application.
        AlarmDataBase.init(app);
        AlarmDataBase.getInstance().clearAllTables();
    }

    @Test
    public void dailyReminderRepeatsUntilSwitchedOff() {
        // Agreeing to the privacy terms is what schedules the first daily alarm.
        AppConfig.INSTANCE.agreedPrivacy(app);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(alarm);
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The reminder falls at 20:00 on the hour and at most one day ahead. That means today if
        // now is before 20:00, and tomorrow otherwise.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + TimeUnit.DAYS.toMillis(1));

        fire(alarm);
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("nonogram_reminder", notification.getChannelId());
        // Tapping the notification must open SplashActivity, which is read from the
        // PendingIntent's saved intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.minovex.business.home.activity.SplashActivity", tap.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The follow-up alarm comes exactly 24 hours after the one that fired; for example, 20:00
        // today leads to 20:00 tomorrow.
        assertEquals(alarm.getTriggerAtMs() + TimeUnit.DAYS.toMillis(1), next.getTriggerAtMs());

        // Clearing first means the later count of 0 shows that nothing new was posted after
        // notifications were switched off.
        notificationManager.cancelAll();
        new SettingsRepository(app, new SettingsLiveData(app, Prefs.getInstance())).setNotificationEnabled(false);
        fire(next);
        assertEquals(0, shadowOf(notificationManager).size());
        // With notifications off, firing neither posts nor reschedules, so no alarm is left
        // pending.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void eventAlarmGoesOffOnce() {
        // Three hours ahead; the event alarm must trigger at exactly this instant, with id 7 and
        // the given text.
        long end = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3);
        DefaultNotificationScheduler.getInstance().scheduleAlarm(app, 7, "The event ends soon", end);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(end, alarm.getTriggerAtMs());

        fire(alarm);
        assertEquals("The event ends soon", shadowOf(notificationManager).getAllNotifications().get(0)
                .extras.getString(Notification.EXTRA_TEXT));
        // Unlike the daily reminder, an event alarm leaves nothing scheduled after it fires.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    /** The clock reaches the alarm: AlarmManager drops it and delivers its intent to this app. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Cancelling first mirrors AlarmManager dropping a delivered alarm, so any alarm present
        // afterwards was set by the receiver.
        alarmManager.cancel(alarm.operation);
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
