/*
 * Reads the cached or bundled config JSON off the main thread, records its configVersion and
 * configName in AdConfigStore, and passes the raw text to each registered ConfigResultListener.
 * openConfigStream picks the source, loadLocalConfig turns the stream into a string on an io
 * scheduler, and notifyListeners fans the result out. Subclasses share context, assetName and
 * useAssets.
 */
package com.minovex.adsdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.AdLog;
import com.minovex.adsdk.common.AdConfigStore;
import com.minovex.adsdk.common.logging.SdkLog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * configFile 存在时加载configFile，否则加载assets
 * <p>
 * debug 直接加载assets
 */
public class ConfigLoader {
    protected Context context;
    protected String assetName;
    protected boolean useAssets = false;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and the order in which
     * notifyListeners calls them is not defined.
     */
    private Set<ConfigResultListener> listeners = new HashSet<>();

    public ConfigLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    protected File getConfigFile() {
        // A fixed name in the app's private files directory; RemoteConfigLoader.writeConfigFile
        // writes this file and openConfigStream reads it.
        return new File(context.getFilesDir() + "/minovex_ad_config.json");
    }

    private InputStream openConfigStream(File configFile) throws IOException {
        // useAssets wins over an existing file, so the bundled asset is read even when a cached
        // copy is present.
        if (this.useAssets) {
            return context.getResources().getAssets().open(assetName);
        }

        if (configFile.exists()) {
            return new BufferedInputStream(new FileInputStream(configFile));
        } else {
            return context.getResources().getAssets().open(assetName);
        }
    }

    protected void notifyListeners(boolean fromLocal, String config) {
        for (ConfigResultListener ls : listeners) {
            ls.onResult(fromLocal, config);
        }
    }

    public void loadLocalConfig() {
        long configTime = System.currentTimeMillis();
        Observable.<InputStream>create(emitter -> {
            emitter.onNext(openConfigStream(getConfigFile()));
            emitter.onComplete();
        }).map(stream -> {
            byte[] buffer = new byte[1024];

            StringBuilder stringBuilder = new StringBuilder();
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = stream.read(buffer)) > 0) {
                stringBuilder.append(new String(buffer, 0, count));
            }
            stream.close();

            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            // Missing keys fall back to 0 and "", so a file without configVersion stores the
            // string "0".
            int configVersion = jsonObject.optInt("configVersion", 0);
            AdConfigStore.setConfigVersion(context, configVersion + "");
            String configName = jsonObject.optString("configName", "");
            AdConfigStore.setConfigName(context, configName + "");

            return stringBuilder.toString();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                result -> {
                    // Listeners run on an io scheduler thread; a read or JSON failure in the map
                    // step skips this and only prints the stack trace.
                    if (!TextUtils.isEmpty(result)) {
                        long configTime2 = System.currentTimeMillis();
                        SdkLog.logInfo("ADSDK_FetchLocal", "requestLocalConfig use duration : " + (configTime2 - configTime));
                        notifyListeners(true, result);
                    } else {
                        AdLog.log("error, config is null");
                    }
                },
                Throwable::printStackTrace
        );
    }

    public void addListener(ConfigResultListener r) {
        if (r == null) {
            return;
        }
        listeners.add(r);
    }

    public void setConfigListener(ConfigResultListener r) {
        // Adds rather than replaces, so earlier listeners keep receiving results.
        addListener(r);
    }

    public void setUseAssets(boolean useAssets) {
        this.useAssets = useAssets;
    }
}
