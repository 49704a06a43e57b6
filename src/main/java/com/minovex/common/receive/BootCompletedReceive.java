package com.minovex.common.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minovex.common.service.WatchDogService;

public class BootCompletedReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WatchDogService.startWatchDog(context);
    }
}
