/*
 * Works out the A/B result from the default config bundled in assets, with no network step.
 * initAbTest reads the named asset as text, then passes it with this device's bucket id to
 * AbFinalData.createFromAssetsData. It serialises the result with the shared Gson and gives the
 * same JSON to the callback and the caller. The bucket id lives under one preferences key, which
 * saveConfig can overwrite.
 */
package com.minovex.abconfig.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minovex.abtest.model.AbFinalData;
import com.minovex.abtest.model.AbInitParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Works out this device's A/B groups from the experiments in the assets config. The device is
 * bucketed by its A/B id, made once and kept in its own preferences.
 */
public class AbTestService {
    private static final String PREFS_NAME = "ab_test";
    private static final String KEY_GROUP = "ab_test_group";

    private final Gson gson = new Gson();

    /**
     * Returns the result as JSON {abTestTag, data}, or null when the config can't be read.
     */
    public String initAbTest(AbInitParams params) {
        Context context = params.getContext();
        String result = null;
        try {
            // A missing or unreadable asset throws here, and the method goes on to deliver null.
            String assets = readAsset(context, params.getDefaultConfigFileName());
            AbFinalData finalData = AbFinalData.createFromAssetsData(context, gson,
                    getAbTestGroup(context), assets);
            result = gson.toJson(finalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs synchronously on the calling thread, with null on failure, before the
        // same value is returned.
        if (params.getRequestCallback() != null) {
            params.getRequestCallback().onResult(result);
        }
        return result;
    }

    /**
     * The id this device is bucketed by.
     */
    public String getAbTestGroup(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String group = prefs.getString(KEY_GROUP, null);
        // An empty stored value counts as missing and is replaced by a new random UUID.
        if (TextUtils.isEmpty(group)) {
            group = UUID.randomUUID().toString();
            // apply writes in the background, so the id is returned before it reaches disk.
            prefs.edit().putString(KEY_GROUP, group).apply();
        }
        return group;
    }

    /**
     * Sets the id this device is bucketed by.
     */
    public void saveConfig(Context context, String config) {
        // Writes under KEY_GROUP, so the next getAbTestGroup returns this value; an empty value is
        // replaced by a new UUID on that next read.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_GROUP, config).apply();
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            // Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8.
            // try-with-resources closes the stream, even on failure.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
