/*
 * Sends app analytics events to an in-house helper and, when asked, also to AppsFlyer and the
 * Facebook app events logger, with a few direct Firebase calls. The public log methods queue their
 * work on one lazily made single-thread executor, so events from these paths are sent one at a
 * time in submission order. The milestone methods keep counters and sent-once flags in
 * PreferenceUtil or Prefs, many of them limited to the AppConfig install windows. Each milestone
 * ends in logEventWithAppsFlyer with AppsFlyer on, which also turns certain event names into
 * Facebook standard events.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.common.log.Logger;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.business.game.GameMode;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.GameData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventTracker {
    /**
     * Shared by every AppsFlyer-enabled path; getAppEventsLogger creates it on first use and
     * reuses it after that.
     */
    private static AppEventsLogger appEventsLogger;
    /**
     * Guards only the creation of appEventsLogger.
     */
    private static Object lock = new Object();
    /**
     * One worker thread, so background events run in the order they were submitted; it is created
     * on the first runInBackground call.
     */
    private static ExecutorService executor;
    /**
     * Set on first use by logFirebaseEvent or setFirebaseUserProperty, from the context of
     * whichever is called first.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Double-checked creation: the outer null test skips the lock once the logger exists, and the
     * inner test stops a thread that waited on the lock from building a second logger.
     */
    public static AppEventsLogger getAppEventsLogger(Context c) {
        if (appEventsLogger == null) {
            synchronized (lock) {
                if (appEventsLogger == null) {
                    // The application context is preferred so the logger keeps no reference to the
                    // caller's context; c is used as is when it has none.
                    Context application = c.getApplicationContext();
                    if (application != null) {
                        c = application;
                    }
                    // Test builds switch on Facebook SDK debug output and app-event logging before
                    // the logger is made.
                    FacebookSdk.setIsDebugEnabled(BuildInfo.isTestBuild());
                    if (BuildInfo.isTestBuild()) {
                        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                    }
                    appEventsLogger = AppEventsLogger.newLogger(c);
                }
            }
        }

        return appEventsLogger;
    }

    /**
     * The event goes to the analytics helper only; AppsFlyer and Facebook are skipped.
     */
    public static void logEvent2(String event) {
        logEventWithAppsFlyer(event, false);
    }

    public static void logEventWithBundle(final String event, Bundle bundle) {
        logEventWithBundleAndAppsFlyer(event, bundle, false);
    }

    /**
     * On the worker thread this always sends to AnalyticsHelper. With appsFlyer true it also
     * copies the bundle into a map for AppsFlyer, sends the same bundle to Facebook and checks for
     * a matching Facebook standard event. The lambda captures the caller's bundle itself, not a
     * copy, and reads it only when the task runs.
     */
    public static void logEventWithBundleAndAppsFlyer(final String event, Bundle bundle, boolean appsFlyer) {
        runInBackground(() -> {
            AnalyticsHelper.trackEventWithBundle(event, bundle);

            if (appsFlyer) {
                Map<String, Object> eventValues = new HashMap();
                // Each value is read with getString and an empty-string default, so the AppsFlyer
                // map holds only strings.
                for (String key : bundle.keySet()) {
                    eventValues.put(key, bundle.getString(key, ""));
                }
                AppsFlyerLib.getInstance().logEvent(App.getInstance(), event, eventValues);
                getAppEventsLogger(App.getInstance()).logEvent(event, bundle);

                logFacebookStandardEvent(event);
            }

        });
    }

    public static void logEventWithParam(final String event, final String key, final String value) {
        logEventWithParamAndAppsFlyer(event, key, value, false);
    }

    /**
     * Same flow as the bundle variant, but for one key/value pair, which is built into both an
     * AppsFlyer map and a Facebook bundle.
     */
    public static void logEventWithParamAndAppsFlyer(final String event, final String key, final String value, boolean appsFlyer) {
        runInBackground(() -> {
            AnalyticsHelper.trackEventWithParams(event, key, value);
            if (appsFlyer) {
                Map<String, Object> eventValues = new HashMap();
                eventValues.put(key, value);
                AppsFlyerLib.getInstance().logEvent(App.getInstance(), event, eventValues);

                Bundle bundle = new Bundle();
                bundle.putString(key, value);
                getAppEventsLogger(App.getInstance()).logEvent(event, bundle);

                logFacebookStandardEvent(event);
            }
        });
    }

    /**
     * Main funnel for the milestone methods below. They all pass appsFlyer true, so each milestone
     * reaches the helper, AppsFlyer (with no values), Facebook, and the standard-event mapping.
     */
    public static void logEventWithAppsFlyer(String event, boolean appsFlyer) {
        runInBackground(() -> {
            AnalyticsHelper.trackEvent(event);
            if (appsFlyer) {
                AppsFlyerLib.getInstance().logEvent(App.getInstance(), event, null);
                getAppEventsLogger(App.getInstance()).logEvent(event);

                logFacebookStandardEvent(event);
            }
        });
    }

    /**
     * 使用Firebase记录事件
     */
    public static void logFirebaseEvent(Context context, String event, String type, String status) {
        // The context only matters on the first call of this method or of setFirebaseUserProperty.
        if (firebaseAnalytics == null) {

            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        Bundle params = new Bundle();
        // An empty or null type sends the event with an empty bundle. Otherwise type is the
        // parameter name and status is its value: type "mode" with status "hard" gives {mode:
        // hard}.
        if (!TextUtils.isEmpty(type)) {
            params.putString(type, status);
        }

        firebaseAnalytics.logEvent(event, params);
    }

    /**
     * All background tasks share one thread, so a slow SDK call delays later events but two tasks
     * never run at once.
     */
    private static void runInBackground(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.submit(runnable);
    }

    /**
     * Works only in the first 24 hours after install. It picks the highest band that progress has
     * reached, in steps of ten from 50 to 90: 73.5 gives grt_1r_beat70, and anything below 50
     * chooses nothing. Each band is sent once, guarded by its send_ key. Lower bands are not
     * filled in, so going straight to 95 sends only beat90.
     */
    public static void logRoundResultEvent(Context context, float progress) {
        if (!AppConfig.INSTANCE.isInInstall24H()) {
            return;
        }
        String keyWithPref = null;
        String eventName = null;
        context.getApplicationContext();
        if (progress >= 90.0f) {
            keyWithPref = "send_grt_1r_beat90";
            eventName = "grt_1r_beat90";
        } else if (progress >= 80.0f) {
            keyWithPref = "send_grt_1r_beat80";
            eventName = "grt_1r_beat80";
        } else if (progress >= 70.0f) {
            keyWithPref = "send_grt_1r_beat70";
            eventName = "grt_1r_beat70";
        } else if (progress >= 60.0f) {
            keyWithPref = "send_grt_1r_beat60";
            eventName = "grt_1r_beat60";
        } else if (progress >= 50.0f) {
            keyWithPref = "send_grt_1r_beat50";
            eventName = "grt_1r_beat50";
        }
        // A flag value of 0 means the event is not yet sent. It is set to 1 once the event is
        // queued, so later calls in the same band do nothing.
        if (!TextUtils.isEmpty(keyWithPref) && !TextUtils.isEmpty(eventName) && PreferenceUtil.getInt(keyWithPref, 0) == 0) {
            logEventWithAppsFlyer(eventName, true);
            PreferenceUtil.putInt(keyWithPref, 1);
        }
    }

    /**
     * Maps four custom event names onto Facebook standard events with fixed parameters; any other
     * name does nothing. It is called only from the AppsFlyer-enabled branches inside the
     * background lambdas, so it runs on the worker thread.
     */
    private static void logFacebookStandardEvent(String event) {
        AppEventsLogger instance = getAppEventsLogger(App.getInstance());


        // grt_1r_success2 comes from the second win counted in logSuccessEvents' first-day
        // counter. grt_success_2 and grt_success_4 come from every total win count divisible by 2
        // and by 4.
        if ("grt_1r_success2".equals(event)) {
            Bundle params = new Bundle();
            params.putInt("fb_success", 1);
            instance.logEvent("fb_mobile_tutorial_completion", params);
            Logger.log("FacebookStandardEvent", "grt_1r_success2");
        } else if ("grt_success_2".equals(event)) {
            Bundle param2 = new Bundle();
            param2.putString("fb_level", "2");

            instance.logEvent("fb_mobile_level_achieved", param2);
            Logger.log("FacebookStandardEvent", "grt_success_2");
        } else if ("grt_success_4".equals(event)) {
            // Uses the valueToSum overload with 1.0 and an empty bundle.
            instance.logEvent("fb_mobile_rate", 1.0, new Bundle());
            Logger.log("FacebookStandardEvent", "grt_success_4");
        } else if ("grt_1_ret".equals(event)) {
            instance.logEvent("fb_mobile_content_view", 1.0, new Bundle());
            Logger.log("FacebookStandardEvent", "grt_1_ret");
        }
    }

    /**
     * Two independent windows. Within 24 hours, grt_1r_dc_start1 is sent once, guarded by
     * send_grt_1r_dc_start. Within 72 hours, dcStartTimes_3r goes up on every call, and starts two
     * through six send grt_3r_dc_start2 to grt_3r_dc_start6: the third call reads 2, sends start3
     * and stores 3. The counter keeps growing past 6 but sends nothing more.
     */
    public static void logDcStartEvents(Context context) {
        String grt_1r_dc_start;
        String key;
        int times;
        if (AppConfig.INSTANCE.isInInstall24H()) {
            if (PreferenceUtil.getInt("send_grt_1r_dc_start", 0) == 0) {
                grt_1r_dc_start = "grt_1r_dc_start1";
                logEventWithAppsFlyer(grt_1r_dc_start, true);
                PreferenceUtil.putInt("send_grt_1r_dc_start", 1);
            }
        }
        if (AppConfig.INSTANCE.isInInstall72H()) {
            key = "dcStartTimes_3r";
            times = PreferenceUtil.getInt(key, 0) + 1;
            if (times >= 2 && times <= 6) {
                String eventName = "grt_3r_dc_start" + times;
                logEventWithAppsFlyer(eventName, true);
            }
            PreferenceUtil.putInt(key, times);
        }

    }

    /**
     * The lifetime start counter stops at 7. Calls four to six send grt_start_4 to grt_start_6,
     * the seventh call only stores 7, and later calls skip the block. Within 24 hours, medium,
     * hard and expert each send their first-start event once, each guarded by its own send flag.
     */
    public static void logGameStartEvents(Context context, GameData gameData) {
        int startCount = PreferenceUtil.getInt("happen_start_sudoku_game_count", 0);
        if (startCount < 7) {
            startCount++;
            PreferenceUtil.putInt("happen_start_sudoku_game_count", startCount);
            if (startCount >= 4 && startCount <= 6) {
                String eventName = "grt_start_" + startCount;
                logEventWithAppsFlyer(eventName, true);
            }
        }
        if (AppConfig.INSTANCE.isInInstall24H()) {
            int mediumRecorded = PreferenceUtil.getInt("send_grt_start_medium", 0);

            if (gameData.getGameMode() == GameMode.MEDIUM && mediumRecorded == 0) {
                logEventWithAppsFlyer("grt_1r_medium1", true);
                PreferenceUtil.putInt("send_grt_start_medium", 1);
            }

            if (PreferenceUtil.getInt("send_grt_start_hard", 0) == 0
                    && gameData.getGameMode() == GameMode.HARD) {
                logEventWithAppsFlyer("grt_1r_hard1", true);
                PreferenceUtil.putInt("send_grt_start_hard", 1);
            }
            if (PreferenceUtil.getInt("send_grt_start_expert", 0) == 0
                    && gameData.getGameMode() == GameMode.EXPERT) {
                logEventWithAppsFlyer("grt_1r_expert1", true);
                PreferenceUtil.putInt("send_grt_start_expert", 1);
            }
        }
    }

    /**
     * playTime is in milliseconds and is cut down to whole minutes, so 35 min 59 s gives 35.
     * Within 24 hours, every ten-minute mark reached, up to 60, is sent once. With 35 minutes,
     * marks 10, 20 and 30 are checked and any not yet flagged are sent, so a mark missed on an
     * earlier call is still caught up.
     */
    public static void logPlayTimeEvents(Context context, long playTime) {
        int totalMinute = (int) (playTime / 1000 / 60);
        if (!AppConfig.INSTANCE.isInInstall24H()) {
            return;
        }
        for (int i = 10; i <= 60; i += 10) {
            if (i > totalMinute) {
                break;
            }
            String eventName = "grt_1r_" + i + "min";
            String keyName = "send_" + eventName;
            if (PreferenceUtil.getInt(keyName, 0) == 0) {
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putInt(keyName, 1);
            }
        }

    }

    /**
     * There is no send-once flag here. Every click inside 72 hours sends grt_3r_ntf_click1, and
     * every click while the install day is below 7 sends grt_7r_ntf_click1, so one click can send
     * both.
     */
    public static void logNotificationClickEvents() {
        if (AppConfig.INSTANCE.isInInstall72H()) {
            String eventName = "grt_3r_ntf_click1";
            logEventWithAppsFlyer(eventName, true);
        }
        if (AppConfig.INSTANCE.getInstallDay() < 7) {
            String eventName = "grt_7r_ntf_click1";
            logEventWithAppsFlyer(eventName, true);
        }
    }

    /**
     * The lifetime fill counter goes up to 177 and then stops. Only the 83rd and 176th calls send
     * events.
     */
    public static void logFillEvents(Context context) {
        int logFillCount = PreferenceUtil.getInt("happen_play_fill_v2_count", 0);
        if (logFillCount < 177) {
            logFillCount++;

            PreferenceUtil.putInt("happen_play_fill_v2_count", logFillCount);
            if (logFillCount == 83) {
                String eventName = "grt_fill_83";
                logEventWithAppsFlyer(eventName, true);
            } else if (logFillCount == 176) {
                String eventName = "grt_fill_176";
                logEventWithAppsFlyer(eventName, true);
            }
        }

        if (AppConfig.INSTANCE.isInInstall24H()) {
            // This counter starts at a default of 1 and is checked before the increment is used,
            // so fill24 goes out on the 24th call in the window, fill59 on the 59th and fill74 on
            // the 74th. Once the counter reaches 75, the method returns early and leaves it alone.
            int fillTimes = PreferenceUtil.getInt("grt_1r_fill", 1);
            if (fillTimes >= 75) {
                return;
            }
            PreferenceUtil.putInt("grt_1r_fill", fillTimes + 1);
            if (fillTimes == 24) {
                String eventName = "grt_1r_fill24";
                logEventWithAppsFlyer(eventName, true);
            } else if (fillTimes == 59) {
                String eventName = "grt_1r_fill59";
                logEventWithAppsFlyer(eventName, true);
            } else if (fillTimes == 74) {
                String eventName = "grt_1r_fill74";
                logEventWithAppsFlyer(eventName, true);
            }
        }

    }

    /**
     * Sends grt_1r_resume at most once, and only when called inside the first 24 hours.
     */
    public static void logResumeEvent(Context context) {
        String eventName;
        if (AppConfig.INSTANCE.isInInstall24H()) {
            context.getApplicationContext();
            if (PreferenceUtil.getInt("send_grt_1r_resume", 0) == 0) {
                eventName = "grt_1r_resume";
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putInt("send_grt_1r_resume", 1);
            }
        }
    }

    /**
     * Counts splash showings up to 5. Calls two to four send grt_splash_2 to grt_splash_4; after
     * the fifth call the counter stays at 5 and nothing more happens.
     */
    public static void logSplashEvents(Context context) {
        String key = "happen_screen_splash_count";
        int count = PreferenceUtil.getInt(key, 0);
        if (count < 5) {
            count++;
            PreferenceUtil.putInt(key, count);
            if (count >= 2 && count <= 4) {
                String eventName = "grt_splash_" + count;
                logEventWithAppsFlyer(eventName, true);
            }
        }
    }

    /**
     * Runs on every win and keeps several separate counters: a total win count in Prefs rather
     * than PreferenceUtil, a lifetime count capped at 8, first-24-hour counters and flags, and
     * 72-hour counters split into dc and normal games.
     */
    public static void logSuccessEvents(Context context, GameData gameData) {

        // Win 4 is a multiple of both 2 and 4, so it sends both grt_success_2 and grt_success_4,
        // and the latter also becomes a Facebook rate event.
        int count = Prefs.getInstance().getInt("sudoku_win_count", 0) + 1;
        if (count % 2 == 0) {
            logEventWithAppsFlyer("grt_success_2", true);
        }
        if (count % 4 == 0) {
            logEventWithAppsFlyer("grt_success_4", true);
        }
        Prefs.getInstance().putInt("sudoku_win_count", count);


        // Capped at 8: wins two to six send grt_success_2_user to grt_success_6_user, and the
        // seventh and eighth wins are only counted.
        int successTimes = PreferenceUtil.getInt("happen_play_sudoku_success_count", 0);
        if (successTimes < 8) {
            successTimes++;
            PreferenceUtil.putInt("happen_play_sudoku_success_count", successTimes);
            if (successTimes >= 2 && successTimes <= 6) {
                String eventName = "grt_success_" + successTimes + "_user";
                logEventWithAppsFlyer(eventName, true);
            }
        }

        if (AppConfig.INSTANCE.isInInstall24H()) {
            // Starts at 1 and is read before the increment, so the first five wins in the window
            // send grt_1r_success1 to grt_1r_success5, numbered by win.
            int successTimes1r = PreferenceUtil.getInt("successTimes_1r", 1);
            if (successTimes1r <= 5) {
                String eventName = "grt_1r_success" + successTimes1r;
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putInt("successTimes_1r", successTimes1r + 1);
            }
            // A perfect game has no mistakes and no hints used. Only the first four perfect wins
            // inside the window send grt_1r_perfect1 to grt_1r_perfect4.
            boolean isPerfect = gameData.getMistake() == 0 && gameData.getHintUsedCount() == 0;
            int perfectTimes1r = PreferenceUtil.getInt("perfectTimes_1r", 1);
            if (isPerfect && perfectTimes1r <= 4) {
                String eventName = "grt_1r_perfect" + perfectTimes1r;
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putInt("perfectTimes_1r", perfectTimes1r + 1);
            }
            // The sendGoodUserEvent flag limits grt_1r_dc_success to the first isDc win in the
            // window.
            if (PreferenceUtil.getInt("sendGoodUserEvent", 0) == 0
                    && gameData.isDc()) {
                logEventWithAppsFlyer("grt_1r_dc_success", true);
                PreferenceUtil.putInt("sendGoodUserEvent", 1);
            }
            if (PreferenceUtil.getInt("send_grt_success_medium", 0) == 0
                    && gameData.getGameMode() == GameMode.MEDIUM) {
                logEventWithAppsFlyer("grt_1r_medium_success1", true);
                PreferenceUtil.putInt("send_grt_success_medium", 1);
            }

            if (PreferenceUtil.getInt("send_grt_success_hard", 0) == 0
                    && gameData.getGameMode() == GameMode.HARD) {
                logEventWithAppsFlyer("grt_1r_hard_success1", true);
                PreferenceUtil.putInt("send_grt_success_hard", 1);
            }
            if (PreferenceUtil.getInt("send_grt_success_expert", 0) == 0
                    && gameData.getGameMode() == GameMode.EXPERT) {
                logEventWithAppsFlyer("grt_1r_expert_success1", true);
                PreferenceUtil.putInt("send_grt_success_expert", 1);
            }

            // getTime() is added to a running total kept under grt_1r_success_min. That total is
            // compared with 10*60, 15*60 and 20*60 as the ten, fifteen and twenty minute marks.
            int newTime = gameData.getTime() + PreferenceUtil.getInt("grt_1r_success_min", 0);
            PreferenceUtil.putInt("grt_1r_success_min", newTime);

            boolean isShow10min = PreferenceUtil.getBoolean("isShow10", false);
            boolean isShow15min = PreferenceUtil.getBoolean("isShow15", false);
            boolean isShow20min = PreferenceUtil.getBoolean("isShow20", false);

            // The else-if chain lets only one mark fire per win. A win that takes the total to 960
            // sends success10min now, and success15min only on the next win in the window.
            if (newTime >= 10 * 60 && !isShow10min) {
                String eventName = "grt_1r_success10min";
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putBoolean("isShow10", true);
            } else if (newTime >= 15 * 60 && !isShow15min) {
                String eventName = "grt_1r_success15min";
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putBoolean("isShow15", true);
            } else if (newTime >= 20 * 60 && !isShow20min) {
                String eventName = "grt_1r_success20min";
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putBoolean("isShow20", true);
            }


        }
        if (AppConfig.INSTANCE.isInInstall72H()) {
            // The 72-hour counters start at 0 and count the current win before the check, so wins
            // four to six send grt_3r_success4 to grt_3r_success6. They keep counting with no cap.
            int newSuccessTimes = 1 + PreferenceUtil.getInt("successTimes_3r", 0);
            if (newSuccessTimes >= 4
                    && newSuccessTimes <= 6) {
                String eventName = "grt_3r_success" + newSuccessTimes;
                logEventWithAppsFlyer(eventName, true);
            }
            PreferenceUtil.putInt("successTimes_3r", newSuccessTimes);

            // Each win adds to exactly one of the dc or normal counters. Dc wins two to six send
            // grt_3r_dc_success events, and normal wins four to six send grt_3r_nor_success
            // events.
            if (gameData.isDc()) {
                int dcSuccessTimes = 1 + PreferenceUtil.getInt("dc_successTimes_3r", 0);
                if (dcSuccessTimes >= 2 && dcSuccessTimes <= 6) {
                    String eventName = "grt_3r_dc_success" + dcSuccessTimes;
                    logEventWithAppsFlyer(eventName, true);
                }
                PreferenceUtil.putInt("dc_successTimes_3r", dcSuccessTimes);
            } else {
                int norSuccessTimes = 1 + PreferenceUtil.getInt("normal_successTimes_3r", 0);
                if (norSuccessTimes >= 4 && norSuccessTimes <= 6) {
                    String eventName = "grt_3r_nor_success" + norSuccessTimes;
                    logEventWithAppsFlyer(eventName, true);
                }
                PreferenceUtil.putInt("normal_successTimes_3r", norSuccessTimes);
            }
        }


    }

    /**
     * Sends grt_1r_hint at most once, and only inside the first 24 hours.
     */
    public static void logHintEvent(Context context) {
        String eventName;
        if (AppConfig.INSTANCE.isInInstall24H()) {
            context.getApplicationContext();
            if (PreferenceUtil.getInt("send_grt_1r_hint", 0) == 0) {
                eventName = "grt_1r_hint";
                logEventWithAppsFlyer(eventName, true);
                PreferenceUtil.putInt("send_grt_1r_hint", 1);
            }
        }
    }

    /**
     * Uses the same lazily created Firebase instance as logFirebaseEvent.
     */
    public static void setFirebaseUserProperty(Context context, String key, String value) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        firebaseAnalytics.setUserProperty(key, value);

    }
}
