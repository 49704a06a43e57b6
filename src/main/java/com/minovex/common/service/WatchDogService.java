package com.minovex.common.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;

import java.util.List;

/**
 * 常驻服务，在系统版本允许时以前台方式运行。
 */
public class WatchDogService extends Service {

    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList.size() <= 0) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if ("com.minovex.common.service.WatchDogService".equals(serviceList.get(i).service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    public static void startWatchDog(Context context) {
        try {
            Intent intent = new Intent(context, WatchDogService.class);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent);
        } catch (Exception e) {
            if (BuildInfo.isTestBuild()) {
                e.printStackTrace();
            }
            String errorMsg = "watch dog launch failed, cause : " + e.getMessage();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(1000, new Notification());
            } else if (Build.VERSION.SDK_INT < 24) {
                // 内部服务使用相同的通知 id 1000，随后将其移除
                startService(new Intent(this, WatchDogInnerService.class));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setPriority(Notification.PRIORITY_MIN);
                builder.setSmallIcon(R.mipmap.ic_sudoku_notification);
                startForeground(1000, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
