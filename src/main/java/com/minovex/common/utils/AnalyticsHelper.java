/*
 * Sends analytics events to Firebase Analytics and to an optional external sink. Setup runs
 * through AnalyticsConfig.apply: it stores the application, derives the A/B group and a language
 * tag, and creates the Firebase instance only if markReady was called beforehand, setting the user
 * properties on it. Each tracking method logs in development builds, drops events with an empty
 * name, merges any parameters into one bundle, and sends the event to whichever destinations
 * exist. Before apply, or without markReady, nothing reaches Firebase.
 */
package com.minovex.common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.BuildInfo;

import java.util.Locale;

import com.minovex.common.log.Logger;

/*
Event tracking through Firebase Analytics and an optional external tracker
 */
public class AnalyticsHelper {

    /**
     * Holds the Application context, which lives as long as the process, so keeping it in a static
     * field is not tied to any activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static FirebaseAnalytics firebaseAnalytics;
    private static AnalyticsConfig.AnalyticsSink externalTracker;
    // ab test group id
    private static String abTestGroupIdKey = "abTestGroupId";
    private static String abTestGroupId;
    private static String abTestLanguageKey = "abTestLanguage";
    private static String abTestLanguage;

    /*
    single-entry bundle, empty values become "-"; null when the key is empty
     */
    private static Bundle buildBundle(String key, String value) {
        if (TextUtils.isEmpty(key))
            return null;
        final Bundle bundle = new Bundle();
        bundle.putString(key, TextUtils.isEmpty(value) ? "-" : value);
        return bundle;
    }

    /**
     * init settings
     */
    private static void initialize(Application application, AnalyticsConfig config) {
        AnalyticsHelper.application = application;
        // The A/B values must be set before initFirebase, which copies them into user properties.
        initAbTestConfig(config);
        initFirebase(config.ready);
        initTrackers(config);
    }

    private static void initFirebase(boolean ready) {
        if (ready) {
            // Runs only when markReady preceded apply; otherwise firebaseAnalytics stays null and
            // every Firebase call is skipped.
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
            AnalyticsHelper.firebaseAnalytics = instance;
            if (!TextUtils.isEmpty(abTestGroupId))
                instance.setUserProperty(abTestGroupIdKey, abTestGroupId);
            if (!TextUtils.isEmpty(abTestLanguage))
                instance.setUserProperty(abTestLanguageKey, abTestLanguage);
        }
    }

    private static void initAbTestConfig(AnalyticsConfig config) {
        abTestGroupId = config.groupId;
        String country = Locale.getDefault().getCountry().toLowerCase();
        String language = Locale.getDefault().getLanguage();
        // Example: country "HK" lowercases to "hk" and language "zh" gives "zh_tw"; country "US"
        // with language "en" gives "en".
        abTestLanguage = "hk".equals(country) || "tw".equals(country) ? language + "_tw": language;
    }

    private static void initTrackers(AnalyticsConfig config) {
        if (config.primaryTracker != null) {
            // A null primary tracker leaves any previously set sink in place.
            externalTracker = config.primaryTracker;
        }
        if (config.secondaryTracker != null) {
            AnalyticsConfig.AnalyticsSink secondaryTracker = config.secondaryTracker;
        }
    }

    /**
     * Delegates through trackEventWithParams with no parameter pair.
     */
    public static void trackEvent(@NonNull String eventName) {
        trackEventWithParams(eventName, "", "");
    }

    public static void trackEventWithBundle(@NonNull String eventName, Bundle bundle) {
        if (BuildInfo.isDevBuild()) {
            Logger.log("Analyze", "trackUI:" + eventName + "\t\t"
                    + bundle);
        }
        // The dev-build log runs before this check, so an empty name is still printed before being
        // rejected.
        if (TextUtils.isEmpty(eventName)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        Bundle keyVal = buildBundle("", "");
        if (keyVal != null) {
            if (bundle != null)
                keyVal.putAll(bundle);
            bundle = keyVal;
        }

        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(eventName, bundle);
        if (externalTracker != null) {
            externalTracker.track(eventName, "", "");
        }
    }

    public static void trackEventWithParams(@NonNull String eventName, String key, String value) {
        trackEventFull(eventName, key, value, null);
    }

    public static void trackEventFull(@NonNull String eventName, String key, String value, Bundle bundle) {
        if (BuildInfo.isDevBuild()) {
            Logger.log("Analyze", "trackUI:" + eventName + "\t\t"
                    + key + "\t\t" + value + "\t\t" + bundle);
        }
        if (TextUtils.isEmpty(eventName)) {
            Logger.log("Analyze", "Event name can't be empty !");
            return;
        }
        // The key/value entry comes first and the caller's bundle is merged over it, so the bundle
        // wins on a shared key. Example: key "type" with value "a" and a bundle holding type = "b"
        // logs "b".
        Bundle keyVal = buildBundle(key, value);
        if (keyVal != null) {
            if (bundle != null)
                keyVal.putAll(bundle);
            bundle = keyVal;
        }

        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(eventName, bundle);
        if (externalTracker != null) {
            // The external sink receives only the key and value, never the extra bundle entries.
            externalTracker.track(eventName, key, value);
        }
    }

    /**
     * Settings read by initialize. markReady must be called before apply for Firebase to be used.
     */
    public static class AnalyticsConfig {
        private String groupId;
        private boolean ready = false;
        private AnalyticsSink primaryTracker;
        private AnalyticsSink secondaryTracker;

        public void apply(Application application) {
            initialize(application, this);
        }

        public void markReady() {
            this.ready = true;
        }

        public interface AnalyticsSink {
            void track(@NonNull String eventName, @Nullable String key, @Nullable String value);
        }
    }
}
