/*
 * Holds the per-mode layer ranges and default layers parsed from the difficulty config, and leaves
 * the win/lose decision to subclasses through decideLayerState. loadRanges must run first: it
 * fills modeRanges from arrays keyed by lowercased mode names, then calls parseDefaultLayer with
 * the user tag. parseDefaultLayer picks a default_layer entry and, through resetLayers, clears
 * stored layers when the chosen entry changes. Until loadRanges has run, the range getters return
 * null or 0 and getDefaultLayer returns 0.
 */
package com.minovex.business.game.nonogram.questionbank;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.minovex.UserTagger;
import com.minovex.business.game.GameMode;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.data.bean.GameData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minovex.common.log.Logger;

public abstract class LayerConfig {
    private Context context;
    /**
     * The owning manager, kept for subclasses.
     */
    protected DynamicLayerManager controller;
    protected Prefs prefs;
    /**
     * Null until loadRanges runs; maps each mode to its range.
     */
    protected ArrayMap<GameMode, LayerRange> modeRanges;
    private int easyLayer;
    private int mediumLayer;
    private int hardLayer;
    private int expertLayer;
    /**
     * Inner config object from the last loadRanges call. parseDefaultLayer reads it, so it cannot
     * run before a load.
     */
    private JSONObject configJson;


    public LayerConfig(Context context, DynamicLayerManager controller, GameDataRepository dataSource, Prefs prefs) {
        this.context = context;
        this.controller = controller;
        this.prefs = prefs;
    }
    // methods for calculate

    /**
     * @param currentData the finished game
     * @param success     is win
     */
    public abstract LayerState decideLayerState(GameData currentData, boolean success);

    /**
     * Returns 0 for any other mode, and for every mode before parseDefaultLayer has copied values.
     */
    public int getDefaultLayer(GameMode mode) {
        switch (mode) {
            case EASY:
                return easyLayer;
            case MEDIUM:
                return mediumLayer;
            case HARD:
                return hardLayer;
            case EXPERT:
                return expertLayer;
            default:
                return 0;
        }

    }

    public LayerRange getModeRange(GameMode mode) {
        if (modeRanges == null) return null;
        return modeRanges.get(mode);
    }

    /**
     * get the max layer
     *
     * @param mode game mode
     * @return max layer
     */
    public int getMaxLayer(GameMode mode) {
        if (modeRanges == null) {
            return 0;
        }
        LayerRange layerRange = modeRanges.get(mode);
        if (layerRange == null) {
            return 0;
        }
        return layerRange.maxLayer;
    }

    /**
     * get the min layer
     *
     * @param mode game mode
     * @return min layer
     */
    public int getMinLayer(GameMode mode) {
        if (modeRanges == null) {
            return 0;
        }
        LayerRange layerRange = modeRanges.get(mode);
        if (layerRange == null) {
            return 0;
        }
        return layerRange.minLayer;
    }

    public void loadRanges(JSONObject obj) {
        this.configJson = obj;
        GameMode[] modes = GameMode.getModes();
        // The map is created once and reused; reloading overwrites each mode's entry.
        if (modeRanges == null) {
            modeRanges = new ArrayMap(modes.length);
        }

        for (GameMode mode : modes) {
            JSONArray array = obj.optJSONArray(mode.getName().toLowerCase());
            // The range is the first and last array element: "expert": [12, 17] gives min 12 and
            // max 17, and a missing element reads as 0.
            int minLayer = array.optInt(0, 0);
            int maxLayer = array.optInt(array.length() - 1, 0);
            LayerRange range = new LayerRange(minLayer, maxLayer);
            modeRanges.put(mode, range);
        }

        // Default layers depend on the user tag, so they are parsed again on every load.
        parseDefaultLayer(UserTagger.getUserTag(context));
    }

    protected void logDebug(String message) {
        Logger.log("DynamicDifficulty", this.getClass().getSimpleName() + " : " + message);
    }

    public void parseDefaultLayer(String userTag) {
        JSONArray defaultJsonArray = configJson.optJSONArray("default_layer");
        if (defaultJsonArray == null) {
            logDebug("init config fail, default layer is null");
            return;
        }
        try {
            int size = defaultJsonArray.length();
            String chooseKey = "default";
            boolean foundKey = false;
            // First pass: picks the first entry, in array order, whose key occurs anywhere in the
            // user tag, and falls back to default when none matches. For example, a tag containing
            // h2 selects h2, giving easy 2, medium 7, hard 10 and expert 13 with the built-in
            // config.
            for (int i = 0; i < size; i++) {
                JSONObject item = defaultJsonArray.optJSONObject(i);
                // Only the first key of each entry is looked at.
                chooseKey = item.keys().next();
                if(userTag.contains(chooseKey)){
                    foundKey = true;
                    break;
                }
                chooseKey = "default";
            }

            // Runs before the values are read, so stored layers are cleared whenever the selected
            // key differs from the last one.
            resetLayers(chooseKey);
            // Second pass copies the chosen entry's four values. After a real match it stops at
            // the first hit; otherwise it keeps scanning, so a later entry with the same default
            // key would overwrite earlier values.
            for (int i = 0; i < size; i++) {
                JSONObject item = defaultJsonArray.optJSONObject(i);
                String key = item.keys().next();
                if (!key.equals(chooseKey)) {
                    continue;
                }
                JSONObject defaultConfig = item.getJSONObject(chooseKey);
                logDebug("parseDefaultLayer: " + defaultConfig + " chooseKey: " + chooseKey);
                easyLayer = defaultConfig.optInt(GameMode.EASY.getName().toLowerCase());
                mediumLayer = defaultConfig.optInt(GameMode.MEDIUM.getName().toLowerCase());
                hardLayer = defaultConfig.optInt(GameMode.HARD.getName().toLowerCase());
                expertLayer = defaultConfig.optInt(GameMode.EXPERT.getName().toLowerCase());
                if (foundKey) {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void resetLayers(String chooseKey) {
        // Compares with the label stored by the previous selection. A first run has no label, so
        // it always resets.
        String lastLabel = Prefs.getInstance().getString("default_layer_local_label", null);
        if (!chooseKey.equals(lastLabel)) {
            // 重置
            prefs.putInt(GameMode.EASY.getName() + "_layer", 0);
            prefs.putInt(GameMode.MEDIUM.getName() + "_layer", 0);
            prefs.putInt(GameMode.HARD.getName() + "_layer", 0);
            prefs.putInt(GameMode.EXPERT.getName() + "_layer", 0);

            prefs.putBoolean(GameMode.EASY.getName() + "_isLayerChange", true);
            prefs.putBoolean(GameMode.MEDIUM.getName() + "_isLayerChange", true);
            prefs.putBoolean(GameMode.HARD.getName() + "_isLayerChange", true);
            prefs.putBoolean(GameMode.EXPERT.getName() + "_isLayerChange", true);

            // Stored only after the reset, so the next load with the same key leaves the layers
            // alone.
            Prefs.getInstance().putString("default_layer_local_label", chooseKey);
        }
    }

    /**
     * Min/max pair whose bounds adjustLayer and resolveLayer treat as inclusive.
     */
    protected static class  LayerRange {
        private int minLayer;
        private int maxLayer;

        LayerRange(int min, int max) {
            minLayer = min;
            maxLayer = max;
        }


        protected int getMax() {
            return maxLayer;
        }

        protected int getMin() {

            return minLayer;
        }

    }

}
