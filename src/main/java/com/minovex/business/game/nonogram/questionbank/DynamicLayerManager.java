/*
 * Keeps a difficulty layer for each mode in preferences and moves it one step up or down after
 * each finished game. init builds a WinRateLayerChecker and feeds it ranges and default layers
 * taken from a remote config string or from the built-in default JSON. init must run first,
 * because every other path reads prefs or layerConfig. onGameWon and onGameFailed go through
 * updateLayer, which asks the checker for a LayerState and lets adjustLayer store the new layer
 * and log an analytics event. Reads go through resolveLayer, which seeds an unset layer from the
 * config default and clamps it into the mode's range.
 */
package com.minovex.business.game.nonogram.questionbank;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.minovex.App;
import com.minovex.BuildInfo;
import com.minovex.base.CrashReporter;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;
import com.minovex.di.component.AppComponent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.minovex.common.log.Logger;

/**
 * Dynamic difficulty management.
 */

public class DynamicLayerManager {

    /**
     * Holder idiom: the JVM initializes this nested class on the first call to getInstance, and so
     * builds the single instance once, without locking.
     */
    private static class InstanceHolder {

        private static DynamicLayerManager instance = new DynamicLayerManager();
    }

    public static DynamicLayerManager getInstance() {
        return DynamicLayerManager.InstanceHolder.instance;
    }

    /**
     * Preference key for a mode's stored layer. LayerConfig.resetLayers writes the same
     * mode-name-plus "_layer" keys by hand, so the two must change together.
     */
    private String getLayerKey(GameMode mode) {
        return mode.getName() + "_layer";
    }

    private Context appContext;

    /**
     * Package-private so code outside this class can assign it. init passes it to
     * WinRateLayerChecker right after component injection, so it must be set by then.
     */
    GameDataRepository dataSource;
    /**
     * Stays null until init gets past its A/B and config-key checks. While it is null, updateLayer
     * does nothing and getMaxLayer and getMinLayer return 0.
     */
    private LayerConfig layerConfig;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Cached count of question-bank asset entries; 0 means the entries have not been counted yet.
     */
    private int questionBankCount;
    private Prefs prefs;
    /**
     * Set before the A/B checks in init, so an init that returns early is not retried by a later
     * call.
     */
    private boolean initialized;

    /**
     * A/B key that names the remote config entry; the key actually read from remote config is this
     * value plus "_1".
     */
    private String configKey;
    /**
     * The "name" field of the loaded config, used as the prefix of the from and to values in layer
     * analytics.
     */
    private String configName;

    /**
     * adjust layer by win or lose
     *
     * @param data    game data
     * @param isWinUp is win , up layer ,false down layer
     */
    private void adjustLayer(GameData data, boolean isWinUp) {
        GameMode gameMode = data.getGameMode();
        // resolveLayer may itself write a seeded or clamped value before the step is applied.
        int oldLayer = resolveLayer(gameMode);
        String layerKey = getLayerKey(gameMode);
        LayerConfig.LayerRange layerRange = layerConfig.getModeRange(gameMode);
        if (layerRange == null) {
            return;
        }
        // Steps by one and undoes the step if it leaves the range. With the default easy range [1,
        // 5], a win at layer 3 gives 4. A win at layer 5 gives 6, which is reverted to 5, and the
        // method then returns without saving or logging.
        int newLayer = oldLayer;
        if (isWinUp) {
            newLayer = oldLayer + 1;
            if (newLayer > layerRange.getMax()) {
                newLayer = oldLayer;
            }
        } else {
            newLayer = oldLayer - 1;
            if (newLayer < layerRange.getMin()) {
                newLayer = oldLayer;
            }
        }
        if (newLayer == oldLayer) {
            return;
        }

        // Debug log in test builds only
        if (BuildInfo.isTestBuild()) {
            logDebug(gameMode + " new layer:" + newLayer);
        }

        // Only a real change reaches this write, so each stored step is paired with exactly one
        // event below.
        prefs.putInt(layerKey, newLayer);

        // logEvent
        String routeName = "layer_increase";
        if (!isWinUp) {
            routeName = "layer_decrease";
        }

        // Values take the form configName:layer, for example default:3 and default:4 for an easy
        // win under the built-in config.
        String from = getConfigName() + ":" + oldLayer;
        String to = getConfigName() + ":" + newLayer;
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("to", to);
        bundle.putString("type", data.getGameType().getAnalyzeName());

        // Bundle values are all strings: counts and time go through String.valueOf, and the
        // question id goes through string concatenation.
        bundle.putString("hint", String.valueOf(data.getHintUsedCount()));
        bundle.putString("mistake", String.valueOf(data.getMistake()));
        bundle.putString("time", String.valueOf(data.getTime()));
        bundle.putString("qid", data.getQuestionId() + "");

        EventTracker.logEventWithBundle(routeName, bundle);
    }

    private void logDebug(String s) {
        Logger.log("DynamicDifficulty", s);
    }

    /**
     * parse config json
     *
     * @param configStr config json
     * @return if null means wrong json
     */
    private JSONObject parseConfig(String configStr) {
        // Null or empty input, and any parse exception, fall through to the built-in default JSON.
        // null is returned only if that default also fails to parse.
        if(!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                if(jsonObject.getJSONObject(TAG_CONFIG)!=null) {
                    logDebug("use remote config");
                    return jsonObject;
                }else{
                    logDebug(" use local config");
                    CrashReporter.getInstance().recordError(new Throwable("dynamic difficulty config is null  configName:" + configKey));
                    return new JSONObject(getDefaultConfigJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logDebug(" use local config");
        String configJson = getDefaultConfigJson();
        try {
            return new JSONObject(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateLayer(GameData data, boolean isWin) {
        // Without a loaded config there are no ranges, so results are ignored.
        if(layerConfig == null) {
            return;
        }
        // SIXTEEN and UNKNOWN modes and ACTIVE games never move a layer.
        if (data.getGameMode() == GameMode.SIXTEEN) {
            return;
        }
        if (data.getGameType() == GameType.ACTIVE) {
            return;
        }
        if (data.getGameMode() == GameMode.UNKNOWN) {
            return;
        }
        // The subclass decides from the finished game and its outcome; NO_CHANGE matches neither
        // branch and leaves the layer alone.
        LayerState layerState = layerConfig.decideLayerState(data, isWin);
        logDebug("update layer:" + layerState.name());
        if (layerState == LayerState.ADD) {
            adjustLayer(data, true);
        } else if (layerState == LayerState.SUBTRACT) {
            adjustLayer(data, false);
        }
    }

    /**
     * Entry point after a loss: same filtering as onGameWon, with the checker asked about a failed
     * game.
     */
    public void onGameFailed(GameData gameData) {

        updateLayer(gameData, false);
    }

    /**
     * Entry point after a win; it may raise the mode's layer by one.
     */
    public void onGameWon(GameData gameData) {

        updateLayer(gameData, true);
    }

    /**
     * Null until init has parsed a config.
     */
    public String getConfigName() {
        return configName;
    }

    public int getLayer(GameMode mode) {
        return resolveLayer(mode);
    }

    /**
     * The layer is keyed by mode alone, so gameType has no effect on the result.
     */
    public int getLayerForType(GameType gameType, GameMode gameMode) {
        return resolveLayer(gameMode);
    }

    public int getQuestionBankCount() {
        // Lists the asset folder config/dynamic_qb once and caches the entry count. An empty
        // folder leaves the cache at 0, so the folder is listed again on each call.
        if (questionBankCount > 0) {
            return questionBankCount;
        } else {
            try {
                // Needs appContext, which only init sets.
                AssetManager assets = appContext.getAssets();
                String[] list = assets.list("config/dynamic_qb");
                if (list == null) {
                    return 0;
                } else {
                    return questionBankCount = list.length;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * get max layer
     *
     * @param mode game mode
     * @return max layer
     */
    public int getMaxLayer(GameMode mode) {
        if(layerConfig == null) {
            return 0;
        }
        return layerConfig.getMaxLayer(mode);
    }

    /**
     * get min layer
     *
     * @param mode game mode
     * @return min layer
     */
    public int getMinLayer(GameMode mode) {
        if(layerConfig == null) {
            return 0;
        }
        return layerConfig.getMinLayer(mode);
    }

    protected int resolveLayer(GameMode gameMode) {
        String key = getLayerKey(gameMode);
        // A value of 0 or less means no layer has been stored, or resetLayers cleared it after the
        // user-tag key changed.
        int layer = prefs.getInt(key, 0);
        if (layer<=0) {
            if(layerConfig==null) {
                return 0;
            }
            LayerConfig.LayerRange range = layerConfig.getModeRange(gameMode);
            if(range == null) {
                return 0;
            }
            // Seeds from the tag-selected default, capped at the max. For example, the default
            // easy value 3 within [1, 5] stays 3 and is written back.
            layer = layerConfig.getDefaultLayer(gameMode);
            if (layer > range.getMax()) {
                layer = range.getMax();
            }
            prefs.putInt(key,layer);
        }


        // Every read is clamped into the current range and stored, so a narrowed remote range also
        // rewrites the saved layer. A saved expert layer of 20 with range [12, 17] becomes 17.
        if(layerConfig != null) {
            LayerConfig.LayerRange range = layerConfig.getModeRange(gameMode);
            if(range != null) {
                if (layer > range.getMax()) {
                    layer = range.getMax();
                } else if (layer < range.getMin()) {
                    layer = range.getMin();
                }
                prefs.putInt(key,layer);
            }
        }

        logDebug("normal layer : " + layer);
        return layer;
    }

    public LayerConfig getLayerConfig() {
        return layerConfig;
    }

    /**
     * Must run before any other call, since prefs, appContext and layerConfig are set only here;
     * repeated calls return at once.
     */
    public void init(App context, Prefs prefs, FirebaseRemoteConfig remoteConfig) {
        if (initialized) {
            return;
        }
        this.appContext = context.getApplicationContext();
        this.remoteConfig = remoteConfig;
        initialized = true;
        this.prefs = prefs;

        // Unless the A/B value is exactly 99, init stops here and layerConfig stays null.
        if(AbTestConfig.getInstance().getNewQType() != 99) {
            return;
        }

        configKey = AbTestConfig.getInstance().getNewQConfig();
        if(TextUtils.isEmpty(configKey)) {
            return;
        }

        // Injection runs before the checker is built, so the checker receives the injected
        // dataSource.
        AppComponent component = context.getComponent();
        if (component != null) {
            component.injectQuestionBank(this);
        }
        layerConfig = new WinRateLayerChecker(context, this, dataSource, prefs);
        String configStr = null;

        if (remoteConfig != null) {
            String key = configKey + "_1";
            configStr = remoteConfig.getString(key);
        }

        JSONObject configObj = parseConfig(configStr);
        if (configObj == null) {
            return;
        }
        // optString yields an empty string when the JSON has no name.
        configName = configObj.optString("name");

        if (BuildInfo.isTestBuild()) {
            logDebug("init config name:"+  configName);
        }
        // loadRanges reads the mode arrays and the default_layer entries from this inner object,
        // then resets stored layers if the user-tag key changed.
        JSONObject obj = configObj.optJSONObject(TAG_CONFIG);
        layerConfig.loadRanges(obj);
        if (BuildInfo.isTestBuild()) {
            logDebug("init config name complete");
        }
    }

    private DynamicLayerManager() {

    }

    /**
     * Fallback config used when no usable remote string exists. It holds [min, max] ranges per
     * mode, such as easy [1, 5], and default layers keyed by user-tag labels under default_layer.
     * It also carries further keys, such as win_rate, that LayerConfig keeps in configJson without
     * reading directly.
     */
    private String getDefaultConfigJson() {
        return "{\n" +
                "    \"name\": \"default\",\n" +
                "    \"config\": {\n" +
                "        \"easy\": [1, 5],\n" +
                "        \"medium\": [6, 8],\n" +
                "        \"hard\": [9, 11],\n" +
                "        \"expert\": [12, 17],\n" +
                "        \"s_layer_0\": 0,\n" +
                "        \"s_layer_1\": 0,\n" +
                "        \"mistake_time\": 30,\n" +
                "        \"hint_time\": 30,\n" +
                "        \"default_layer\": [{\n" +
                "            \"default\": {\n" +
                "                \"easy\": 3,\n" +
                "                \"medium\": 7,\n" +
                "                \"hard\": 10,\n" +
                "                \"expert\": 14\n" +
                "            }\n" +
                "        },\n" +
                "            {\n" +
                "                \"h0\": {\n" +
                "                    \"easy\": 1,\n" +
                "                    \"medium\": 6,\n" +
                "                    \"hard\": 9,\n" +
                "                    \"expert\": 12\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"h1\": {\n" +
                "                    \"easy\": 1,\n" +
                "                    \"medium\": 6,\n" +
                "                    \"hard\": 9,\n" +
                "                    \"expert\": 12\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"h2\": {\n" +
                "                    \"easy\": 2,\n" +
                "                    \"medium\": 7,\n" +
                "                    \"hard\": 10,\n" +
                "                    \"expert\": 13\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"h3\": {\n" +
                "                    \"easy\": 3,\n" +
                "                    \"medium\": 7,\n" +
                "                    \"hard\": 10,\n" +
                "                    \"expert\": 13\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"h4\": {\n" +
                "                    \"easy\": 4,\n" +
                "                    \"medium\": 8,\n" +
                "                    \"hard\": 11,\n" +
                "                    \"expert\": 14\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"h5\": {\n" +
                "                    \"easy\": 5,\n" +
                "                    \"medium\": 8,\n" +
                "                    \"hard\": 11,\n" +
                "                    \"expert\": 15\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"g0\": {\n" +
                "                    \"easy\": 1,\n" +
                "                    \"medium\": 6,\n" +
                "                    \"hard\": 9,\n" +
                "                    \"expert\": 12\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"g1\": {\n" +
                "                    \"easy\": 2,\n" +
                "                    \"medium\": 7,\n" +
                "                    \"hard\": 10,\n" +
                "                    \"expert\": 13\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"g2\": {\n" +
                "                    \"easy\": 3,\n" +
                "                    \"medium\": 7,\n" +
                "                    \"hard\": 10,\n" +
                "                    \"expert\": 14\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"g3\": {\n" +
                "                    \"easy\": 4,\n" +
                "                    \"medium\": 8,\n" +
                "                    \"hard\": 11,\n" +
                "                    \"expert\": 15\n" +
                "                }\n" +
                "            },\n" +
                "            {\n" +
                "                \"f0\": {\n" +
                "                    \"easy\": 1,\n" +
                "                    \"medium\": 7,\n" +
                "                    \"hard\": 10,\n" +
                "                    \"expert\": 13\n" +
                "                }\n" +
                "            }\n" +
                "        ],\n" +
                "        \"win_rate\": [{\n" +
                "            \"e1\": [0.8, 0.9]\n" +
                "        },\n" +
                "            {\n" +
                "                \"e2\": [0.7, 0.85]\n" +
                "            },\n" +
                "            {\n" +
                "                \"e3\": [0.7, 0.85]\n" +
                "            },\n" +
                "            {\n" +
                "                \"e4\": [0.7, 0.85]\n" +
                "            },\n" +
                "            {\n" +
                "                \"e5\": [0.7, 0.8]\n" +
                "            },\n" +
                "            {\n" +
                "                \"e6\": [0.7, 0.8]\n" +
                "            }\n" +
                "        ],\n" +
                "        \"win_rate_v2\": [{\n" +
                "            \"default\": {\n" +
                "                \"easy\": [0.4, 0.9],\n" +
                "                \"medium\": [0.4, 0.9],\n" +
                "                \"hard\": [0.4, 0.9],\n" +
                "                \"expert\": [0.1, 0.9]\n" +
                "            }\n" +
                "        }]\n" +
                "    }\n" +
                "}\n";
    }

    /**
     * Key of the inner object that holds the ranges and defaults.
     */
    private static final String TAG_CONFIG = "config";
}
