/*
 * An Activity built by hand around an Application rather than started by the system. The
 * constructor sets Activity's private mApplication through reflection and attaches the
 * application's base context. getApplicationContext, system services and the window manager are
 * then routed to the application context. startActivity adds FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when starting an activity from a non-activity context. If the reflection fails, the
 * error is printed and mApplication stays unset.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class AppContextActivity extends Activity {

    Context appContext;
    public AppContextActivity(Application app) {
        injectApplication(app);
        attachBaseContext(app.getBaseContext());
        appContext = app.getApplicationContext();
    }


    private void injectApplication(Application app) {
        Field appField;
        try {
            appField = Activity.class.getDeclaredField("mApplication");
            appField.setAccessible(true);
            appField.set(this, app);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getApplicationContext() {
        return appContext;
    }

    @Override
    public Object getSystemService(String name ) {
        return appContext.getSystemService(name);
    }

    @Override
    public WindowManager getWindowManager() {
        return (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }



}
