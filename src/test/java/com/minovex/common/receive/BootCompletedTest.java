/*
 * Rebuilds a reboot. Two alarms are scheduled, the daily reminder and an event, and every alarm is
 * then cancelled. A new App is attached and created, and ACTION_BOOT_COMPLETED is broadcast.
 * Afterwards the watchdog service must have started, and the same trigger times must be scheduled
 * again, compared through the sorted lists triggers() builds.
 */
package com.minovex.common.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.common.notification.DefaultNotificationScheduler;
import com.minovex.common.service.WatchDogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * After a reboot Android starts the app's process for the boot broadcast: the app sets the alarms
 * kept in its database again, and the manifest's receiver starts the watchdog service.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {

    @Test
    public void bootBringsTheAlarmsBackAndStartsTheWatchDog() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // Before the reboot: the user agreed to the terms (the daily reminder) and an event set its reminder.
        AppConfig.INSTANCE.agreedPrivacy(app);
        DefaultNotificationScheduler.getInstance().scheduleAlarm(app, 11, "Last day of the event",
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5));
        List<Long> before = triggers(alarmManager);
        // One daily reminder plus one event alarm.
        assertEquals(2, before.size());
        // A reboot drops every alarm; the database keeps them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        assertTrue(triggers(alarmManager).isEmpty());

        // The new process: its Application first, then the broadcast to the receivers.
        App booted = new App();
        // callAttach gives the new App the existing base context before onCreate runs, the order
        // the system uses.
        shadowOf(booted).callAttach(app.getBaseContext());
        booted.onCreate();
        // Services started by onCreate are cleared, so the next started service can only come from
        // the boot broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WatchDogService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Sorted lists compare equal regardless of scheduling order, and equal times show each
        // alarm came back at its original instant.
        assertEquals(before, triggers(alarmManager));
    }

    private static List<Long> triggers(AlarmManager alarmManager) {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // sort(null) uses the natural ascending order of Long.
        times.sort(null);
        return times;
    }
}
