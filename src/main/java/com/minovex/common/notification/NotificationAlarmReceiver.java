/*
 * Receives a reminder alarm broadcast and reads the stored alarm row for the id carried in the
 * intent. It asks the scheduler's onAlarmFired whether the row should still be shown, and if so
 * posts a notification that opens the splash activity when tapped. AlarmDataBase.init runs first
 * because getInstance returns null until it has, and repeat calls do nothing. The alarm id serves
 * as both the notification id and the PendingIntent request code, so each alarm owns exactly one
 * notification slot.
 */
package com.minovex.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.beatles.nonogram.R;
import com.minovex.data.db.AlarmDataBase;
import com.minovex.data.db.entity.AlarmEntity;

/**
 * Posts the notification of a reminder whose alarm went off; a tap opens the app through the splash.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {
    static final String ACTION_ALARM = "com.minovex.common.notification.ALARM";
    static final String EXTRA_ALARM_ID = "alarmId";
    /** Set on the launch intent of a notification tap. */
    public static final String EXTRA_FROM_NOTIFICATION = "fromNotification";
    static final String CHANNEL_ID = "nonogram_reminder";
    static final String SPLASH_ACTIVITY = "com.minovex.business.home.activity.SplashActivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which AlarmEntity treats as the id of a row not stored yet.
        int alarmId = intent.getIntExtra(EXTRA_ALARM_ID, 0);
        AlarmDataBase.init(context);
        AlarmEntity alarm = AlarmDataBase.getInstance().getAlarmDao().getAlarmById(alarmId);
        // Both cases end the broadcast silently: no row for the id, or onAlarmFired returning
        // false.
        if (alarm == null || !DefaultNotificationScheduler.getInstance().onAlarmFired(context, alarm)) {
            return;
        }
        post(context, alarm);
    }

    private static void post(Context context, AlarmEntity alarm) {
        // Channels exist only from Android O on. Creating a channel whose id already exists does
        // not add a second one, so running this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The explicit component routes the tap through the splash screen. NEW_TASK is needed
        // because a receiver context has no task of its own, and CLEAR_TOP drops activities above
        // an existing splash instance.
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setComponent(new ComponentName(context.getPackageName(), SPLASH_ACTIVITY));
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launch.putExtra(EXTRA_FROM_NOTIFICATION, true);
        // Using the alarm id as request code keeps the PendingIntents of different alarms apart.
        // UPDATE_CURRENT refreshes the extras when the same alarm fires again, and IMMUTABLE is
        // required on newer Android versions.
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarm.getAlarmId(), launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_sudoku_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(alarm.getContent())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Notifying with the alarm id replaces any earlier notification of the same alarm rather
        // than stacking a second one. Auto-cancel removes it once tapped.
        NotificationManagerCompat.from(context).notify(alarm.getAlarmId(), builder.build());
    }
}
