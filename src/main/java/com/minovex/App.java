/*
 * Application entry point that publishes itself as a static instance. Only in the main process
 * does it build the dependency graph, inject itself, run AppChecks.requireApp and then install the
 * ActivityTracker lifecycle callbacks.
 */
package com.minovex;

import androidx.appcompat.app.AppCompatDelegate;

import app.guard.AppChecks;
import com.minovex.base.ui.BaseApplication;
import com.minovex.di.AppContextModule;
import com.minovex.di.component.AppComponent;
import com.minovex.di.component.DaggerAppComponent;

public class App extends BaseApplication {
    private static App instance;
    private AppComponent component;
    private UserTagger sessionManager;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public App() {
        // Set in the constructor so getInstance works before onCreate runs.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static void setInstance(App instance) {
        App.instance = instance;
    }

    public AppComponent getComponent() {
        return component;
    }

    public UserTagger getSessionManager() {
        // Created on the first request, and its listener is registered only that once.
        if (sessionManager == null) {
            sessionManager = new UserTagger();
            sessionManager.registerListener();
        }
        return sessionManager;
    }
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Other processes stop here, so component stays null and no activity tracking runs in
        // them.
        if (!isMainProcess()) {
            return;
        }
        DaggerAppComponent.AppComponentBuilder builder = DaggerAppComponent.builder();
        builder.setAppModule(new AppContextModule(this));
        component = builder.build();
        component.injectApp(this);
        AppChecks.requireApp(this);
        ActivityTracker.getInstance().registerLifecycle(this);
    }


}
