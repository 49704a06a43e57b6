package com.minovex.common.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.minovex.common.notification.DefaultNotificationScheduler;
import com.minovex.common.service.WatchDogService;
import com.minovex.data.db.AlarmDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;

/**
 * After a reboot the boot broadcast starts the watchdog service, and the start sets the alarms kept
 * in the database again.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {

    @Test
    public void bootStartsWatchDogAndAlarmsComeBackFromTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // The database object outlives one test's application.
        AlarmDataBase.init(app);
        AlarmDataBase.getInstance().clearAllTables();
        long end = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5);
        DefaultNotificationScheduler.getInstance().scheduleAlarm(app, 11, "Last day of the event", end);
        // A reboot drops every alarm; the table keeps them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        new BootCompletedReceive().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WatchDogService.class.getName(), started.getComponent().getClassName());

        // What BaseApplication.initServices runs at the start.
        DefaultNotificationScheduler.getInstance().rescheduleAll(app);
        assertEquals(end, shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
    }
}
