/*
 * Process-wide lookup from a source string to its translation in the device language. init stores
 * the Context and reads the JSON asset folder chosen by the languageCode string resource. That
 * asset holds an array of objects with "key" and "value" fields, each put into a map. getText then
 * answers from that map and returns null before a successful load or for unknown keys.
 */
package com.minovex.question.gallery;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.base.CrashReporter;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageManager {

    private Context context;
    private ArrayMap<String, String> languageMap;

    public static LanguageManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static LanguageManager instance = new LanguageManager();
    }

    private void loadLanguage() {
        // The folder name comes from a string resource, so the asset path follows the current
        // resource locale.
        String languageCode = context.getResources().getString(R.string.languageCode);
        try {
            InputStream is = context.getResources().getAssets().open("gallery_language/" + languageCode + "/language.json");
            // The whole file is read in one read call sized by available(). The bytes are decoded
            // with the platform default charset, which on Android is UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            JSONArray jsonArray = new JSONArray(json);
            if (languageMap == null) {
                languageMap = new ArrayMap<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String key = object.optString("key");
                String value = object.optString("value");
                // A repeated key keeps the last value. Calling init again adds to and overwrites
                // the existing map rather than clearing it.
                languageMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordError(new Throwable("gallery language parse fail!!!!!"));
        }
    }

    @Nullable
    public String getText(String sourceText) {
        if (languageMap == null) {
            return null;
        }
        return languageMap.get(sourceText);

    }

    /**
     * Must be called before getText can return anything.
     */
    public void init(Context context) {
        this.context = context;
        loadLanguage();
    }
}
