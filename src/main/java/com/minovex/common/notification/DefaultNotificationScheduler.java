/*
 * Each reminder is an AlarmEntity row, found by its title and NotificationType, holding a next
 * trigger time and a repeat count where REPEAT_FOREVER means it repeats every REPEAT_INTERVAL and
 * 0 means it fires once. schedule and scheduleAlarm reuse an existing row or create one, reset it
 * to pending, store it and set its AlarmManager alarm. onAlarmFired advances or finishes a row
 * when its alarm goes off, and rescheduleAll sets every pending alarm again. The notification
 * preference gates only the daily reminder, which is cancelled whenever the preference is found to
 * be off.
 */
package com.minovex.common.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.beatles.nonogram.R;
import com.minovex.common.utils.PreferenceUtil;
import com.minovex.data.db.AlarmDataBase;
import com.minovex.data.db.dao.AlarmDao;
import com.minovex.data.db.entity.AlarmEntity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the reminders in the alarm table and sets an AlarmManager alarm for each;
 * NotificationAlarmReceiver posts the notification when one goes off. The table outlives a reboot,
 * and rescheduleAll sets the alarms again on the next start.
 */
public class DefaultNotificationScheduler {
    /**
     * Title of the single daily reminder row.
     */
    static final String DAILY_EVENT_ID = "daily_reminder";
    /**
     * Event alarms are titled with this prefix plus the event number, e.g. event 7 becomes
     * "active_7", so each event has its own row.
     */
    static final String ACTIVE_EVENT_PREFIX = "active_";
    /** Local hour of the daily reminder. */
    static final int DAILY_HOUR = 20;
    static final long REPEAT_INTERVAL = TimeUnit.DAYS.toMillis(1);
    static final int REPEAT_FOREVER = -1;
    /**
     * A status of 0 means pending; this value marks a row as done or cancelled.
     */
    static final int STATUS_DONE = 1;

    private static final DefaultNotificationScheduler instance = new DefaultNotificationScheduler();

    public static DefaultNotificationScheduler getInstance() {
        return instance;
    }

    /**
     * Sets the daily reminder, due at the next DAILY_HOUR.
     */
    public void schedule(Context context) {
        AlarmDao dao = dao(context);
        // An existing row is reused, so the daily reminder keeps one row and one alarm id.
        AlarmEntity alarm = dao.getAlarmByEventAndType(DAILY_EVENT_ID, NotificationType.DEFAULT.getType());
        if (alarm == null) {
            alarm = new AlarmEntity();
            alarm.setTitle(DAILY_EVENT_ID);
            alarm.setType(NotificationType.DEFAULT.getType());
        }
        long now = System.currentTimeMillis();
        long at = nextDailyTime(now);
        alarm.setCreateTime(now);
        alarm.setReminderTime(at);
        alarm.setNextTriggerTime(at);
        alarm.setRepeatCount(REPEAT_FOREVER);
        alarm.setContent(context.getString(R.string.notification_daily_text));
        // Status 0 revives a row that was done or cancelled.
        alarm.setStatus(0);
        store(context, dao, alarm);
    }

    /**
     * Sets a one-time reminder for event number id, due at triggerAtMillis.
     */
    public void scheduleAlarm(Context context, int id, String content, long triggerAtMillis) {
        AlarmDao dao = dao(context);
        String eventId = ACTIVE_EVENT_PREFIX + id;
        // Scheduling the same id again overwrites its time and content instead of adding a second
        // reminder.
        AlarmEntity alarm = dao.getAlarmByEventAndType(eventId, NotificationType.ACTIVE.getType());
        if (alarm == null) {
            alarm = new AlarmEntity();
            alarm.setTitle(eventId);
            alarm.setType(NotificationType.ACTIVE.getType());
        }
        alarm.setCreateTime(System.currentTimeMillis());
        alarm.setReminderTime(triggerAtMillis);
        alarm.setNextTriggerTime(triggerAtMillis);
        alarm.setRepeatCount(0);
        alarm.setContent(content);
        alarm.setStatus(0);
        store(context, dao, alarm);
    }

    /**
     * Sets the alarms of every pending reminder again, moving a repeating one to its next time; adds
     * the daily reminder when notifications are on and it is missing or was cancelled.
     */
    public void rescheduleAll(Context context) {
        AlarmDao dao = dao(context);
        boolean enabled = isNotificationEnabled(context);
        AlarmEntity daily = dao.getAlarmByEventAndType(DAILY_EVENT_ID, NotificationType.DEFAULT.getType());
        // The daily reminder is restored first, so a row cancelled while notifications were off
        // comes back once they are on again.
        if (enabled && (daily == null || daily.getStatus() == STATUS_DONE)) {
            schedule(context);
        }
        long now = System.currentTimeMillis();
        List<AlarmEntity> pending = dao.getPendingAlarms(now);
        for (AlarmEntity alarm : pending) {
            // Notifications were turned off after this alarm was set, so the daily row is
            // cancelled rather than set again.
            if (alarm.getType() == NotificationType.DEFAULT.getType() && !enabled) {
                cancel(context, dao, alarm);
                continue;
            }
            if (alarm.getRepeatCount() == REPEAT_FOREVER) {
                // A repeating time that has passed moves forward in whole intervals and keeps its
                // time of day. A one-time alarm keeps its stored time, and AlarmManager fires a
                // time in the past at once.
                alarm.setNextTriggerTime(nextTriggerTime(alarm.getNextTriggerTime(), now));
                dao.insert(alarm);
            }
            setAlarm(context, alarm);
        }
    }

    /**
     * The alarm went off: a repeating reminder moves to its next time, a one-time one is done.
     * Returns false when the reminder is no longer wanted (done, or the daily one with notifications
     * off, which is then cancelled).
     */
    boolean onAlarmFired(Context context, AlarmEntity alarm) {
        AlarmDao dao = dao(context);
        if (alarm.getStatus() == STATUS_DONE) {
            return false;
        }
        if (alarm.getType() == NotificationType.DEFAULT.getType() && !isNotificationEnabled(context)) {
            cancel(context, dao, alarm);
            return false;
        }
        if (alarm.getRepeatCount() == REPEAT_FOREVER) {
            // The time that went off is used up even if the alarm came a little early.
            long last = alarm.getNextTriggerTime();
            // Example: an alarm due at 20:00 fires at 19:59:58. max yields last, so the next time
            // is 20:00 on the following day, not the same 20:00 again.
            alarm.setNextTriggerTime(nextTriggerTime(last, Math.max(last, System.currentTimeMillis())));
            dao.insert(alarm);
            setAlarm(context, alarm);
        } else {
            // A finished one-time row stays in the table, but no alarm is set for it.
            alarm.setStatus(STATUS_DONE);
            dao.insert(alarm);
        }
        return true;
    }

    static boolean isNotificationEnabled(Context context) {
        // An unset preference counts as 1, so notifications are on by default.
        return PreferenceUtil.getInt(context.getString(R.string.key_notification), 1) == 1;
    }

    /**
     * The first DAILY_HOUR o'clock (local time) after now.
     */
    static long nextDailyTime(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, DAILY_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 21:30, today's 20:00 has passed, so tomorrow's 20:00 is returned; at exactly
        // 20:00:00.000 the equal time also moves to tomorrow, while at 08:00 today's 20:00 is
        // returned. Calendar.add handles month and year ends.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * The first time after now that is a whole number of repeat intervals after last.
     */
    static long nextTriggerTime(long last, long now) {
        if (last > now) {
            return last;
        }
        // Example: last is day 0 at 20:00 and now is day 2 at 10:00. The 38 hours divide into 1
        // whole interval, plus 1 gives 2, so the result is day 2 at 20:00. When now equals last,
        // the result is last plus one day.
        long intervals = (now - last) / REPEAT_INTERVAL + 1;
        return last + intervals * REPEAT_INTERVAL;
    }

    private static AlarmDao dao(Context context) {
        // init runs before getInstance on every call, whichever public method comes first.
        AlarmDataBase.init(context);
        return AlarmDataBase.getInstance().getAlarmDao();
    }

    private static void store(Context context, AlarmDao dao, AlarmEntity alarm) {
        // A new row's id is known only after insert. Copying the row id into the entity gives
        // setAlarm a request code that later cancel calls will match.
        long rowId = dao.insert(alarm);
        if (alarm.getAlarmId() == 0) {
            alarm.setAlarmId((int) rowId);
        }
        setAlarm(context, alarm);
    }

    private static void cancel(Context context, AlarmDao dao, AlarmEntity alarm) {
        alarm.setStatus(STATUS_DONE);
        dao.insert(alarm);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // alarmIntent rebuilds the same PendingIntent (same request code, action and target),
            // which is what lets AlarmManager find and remove the earlier alarm.
            alarmManager.cancel(alarmIntent(context, alarm.getAlarmId()));
        }
    }

    private static void setAlarm(Context context, AlarmEntity alarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device; set() is not exact, so delivery
        // can come late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getNextTriggerTime(), alarmIntent(context, alarm.getAlarmId()));
    }

    static PendingIntent alarmIntent(Context context, int alarmId) {
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.setAction(NotificationAlarmReceiver.ACTION_ALARM);
        intent.putExtra(NotificationAlarmReceiver.EXTRA_ALARM_ID, alarmId);
        // The alarm id is the request code, so each alarm has its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras, and FLAG_IMMUTABLE keeps the intent from being
        // altered by whoever sends it.
        return PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
