package com.minovex.common.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * 定时任务：WatchDogService 未运行时重新启动它。
 */
public class KeepLiveService extends JobService {

    public static void scheduleJob(Context context) {
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
                ComponentName name = new ComponentName(context.getPackageName(), KeepLiveService.class.getName());
                JobInfo.Builder builder = new JobInfo
                        .Builder(1, name)
                        .setPersisted(true)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

                builder.setMinimumLatency(TimeUnit.HOURS.toMillis(12));

                if (scheduler != null) {
                    scheduler.schedule(builder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            if (!WatchDogService.isServiceRunning(this)) {
                WatchDogService.startWatchDog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // onStartJob 已同步完成，无需保存状态，也不重新调度
        return false;
    }
}
