/*
 * Finds the device's LUID on a worker thread and caches it. The first lookup tries the device
 * cache, then the remote source, and a non-empty answer is saved to the device cache. The remote
 * request carries the ANDROID_ID, the version code and a per-install UUID kept in its own
 * preferences file. Build instances through Builder; building also switches LUIDLog on or off for
 * the whole package.
 */
package com.drarania.luid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Hands out the device's user id (LUID). The first start asks the LUID server for one and keeps it;
 * later starts reuse the kept one. The local UUID is made once per install and sent along.
 */
public class LUIDGenerator {
    private static final String UUID_PREFS = "luid_uuid";
    private static final String KEY_UUID = "uuid";

    public interface LUIDCallback {
        void onLUID(String luid);
    }

    private final Context context;
    private final boolean debug;
    private final String packageName;
    private final int versionCode;
    private final String versionName;

    private LUIDGenerator(Builder builder) {
        // Keeps the application context when there is one, so the generator doesn't hold an
        // Activity; if getApplicationContext returns null, it keeps the given context instead.
        context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        debug = builder.debug;
        packageName = builder.packageName;
        versionCode = builder.versionCode;
        versionName = builder.versionName;
        // LUIDLog is static, so the last generator built decides whether the whole package logs.
        LUIDLog.setEnabled(debug);
    }

    /**
     * The install's own UUID, made on first use and kept.
     */
    public static synchronized String getLocalUUID(Context context) {
        // Static and synchronized on the class, so two threads in one process can't both see no
        // UUID and each save a different one.
        SharedPreferences prefs = context.getSharedPreferences(UUID_PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // An empty stored value counts as missing and is replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the UUID is on disk before it is returned and sent.
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * Finds the LUID off the main thread and gives it to the callback on the main thread; null when the
     * server could not be asked.
     */
    public void asynGenerator(LUIDCallback callback) {
        // A new thread starts on every call, and concurrent calls each run generate on their own.
        // The callback always runs on the main looper, whatever thread called this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            String luid = generate();
            // With a null callback, the lookup still runs and a result is still cached.
            if (callback != null) {
                mainHandler.post(() -> callback.onLUID(luid));
            }
        }, "luid-generator");
        worker.start();
    }

    private String generate() {
        LUIDCache local = new LocalLUIDCache(context);
        String saved = local.getUID();
        // A cached non-empty LUID ends the lookup with no remote call.
        if (!TextUtils.isEmpty(saved)) {
            LUIDLog.log("local luid:" + saved + " " + packageName + " " + versionName);
            return saved;
        }
        // ANDROID_ID from Settings.Secure becomes the device id of the remote request.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        RemoteLUIDCache remote = new RemoteLUIDCache(context, null, deviceId, null, versionCode,
                getLocalUUID(context), debug);
        String luid = remote.getUID();
        // Only a non-empty answer is cached, so a failed lookup is tried again on the next call.
        if (!TextUtils.isEmpty(luid)) {
            local.saveUID(luid);
        }
        return luid;
    }

    public static class Builder {
        private Context context;
        private boolean debug;
        private String packageName;
        private int versionCode;
        private String versionName;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Only the context is required. Unset fields keep their Java defaults: versionCode 0,
         * debug false, and null names.
         */
        public LUIDGenerator build() {
            if (context == null) {
                throw new IllegalStateException("LUIDGenerator needs a context");
            }
            return new LUIDGenerator(this);
        }
    }
}
