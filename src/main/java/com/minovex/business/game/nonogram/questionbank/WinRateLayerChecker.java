/*
 * Decides whether a puzzle mode's difficulty layer should go down, go up or stay, from the share
 * of the mode's recent layer games that have state 15. loadRanges stores the JSON config and fills
 * per-mode win-rate bounds through loadWinRateConfig. The bounds come from the win_rate_v2 entry
 * whose key appears in the user tag, or else from the default entry. decideLayerState then
 * compares the recent games' rate with those bounds, and each change writes the mode's timestamp
 * and change flag to Prefs.
 */
package com.minovex.business.game.nonogram.questionbank;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minovex.BuildInfo;
import com.minovex.UserTagger;
import com.minovex.business.game.GameMode;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The eight bounds stay 0 until loadWinRateConfig fills them, and with both bounds at 0 any
 * positive rate yields ADD.
 */
public class WinRateLayerChecker extends LayerConfig {

    /**
     * 胜率的上下限
     * 从配置里读取
     */
    private float minWinRateEasy;
    private float minWinRateMedium;
    private float minWinRateHard;
    private float minWinRateExpert;
    private float maxWinRateEasy;
    private float maxWinRateMedium;
    private float maxWinRateHard;
    private float maxWinRateExpert;

    /**
     * Assigned on the looper thread started in loadRanges, so it stays null until that thread has
     * run.
     */
    private Handler handler;

    /**
     * Set by loadRanges; loadWinRateConfig reads win_rate_v2 from it and needs it set first.
     */
    private JSONObject config;

    private Context context4;

    /**
     * A null repository makes every decision NO_CHANGE.
     */
    private GameDataRepository recordRepository;

    public WinRateLayerChecker(Context context, DynamicLayerManager manager, GameDataRepository recordRepository,
                               Prefs prefs) {
        super(context, manager, recordRepository, prefs);
        this.context4 = context;
        this.recordRepository = recordRepository;
    }

    private LayerState calculateLayerState(GameMode gameMode) {

        long now = System.currentTimeMillis();

        if (recordRepository == null) {
            return LayerState.NO_CHANGE;
        }

        List<PuzzleGameEntity> lastLayerGames = recordRepository.getRecentLayerGames(gameMode);

        if (lastLayerGames == null || lastLayerGames.size() == 0) {
            return LayerState.NO_CHANGE;
        }
        // A lone game is not turned into a ratio: any state other than 15 lowers the layer at
        // once, without consulting the configured minimum.
        if (lastLayerGames.size() == 1) {
            if (lastLayerGames.get(0).getState() == 15) {
                return LayerState.NO_CHANGE;
            }
            Prefs.getInstance().putBoolean(gameMode.getName() + "_isLayerChange", true);
            Prefs.getInstance().putLong(gameMode.getName() + "_qLayer", now);
            return LayerState.SUBTRACT;
        }

        int count = 0;
        for (PuzzleGameEntity record : lastLayerGames) {
            if (record.getState() == 15) {
                count++;
            }
        }
        // Float division, so 3 matching games out of 5 give 0.6 rather than the integer result 0.
        float winRate = count / (float) lastLayerGames.size();

        if (BuildInfo.isTestBuild()) {
            logDebug("current win rate:" + winRate + "  minWinRate easy :" + minWinRateEasy +
                "  minWinRate medium :" + minWinRateMedium + "  minWinRate hard :" + minWinRateHard +
                "  minWinRate expert :" + minWinRateExpert + "  maxWinRate easy :" + maxWinRateEasy +
                "  maxWinRate medium :" + maxWinRateMedium + "  maxWinRate hard :" + maxWinRateHard +
                "  maxWinRate expert :" + maxWinRateExpert
            );
        }

        // Modes outside the four cases keep 0 for both bounds, so they get ADD whenever any game
        // matched and NO_CHANGE otherwise.
        float minWinRate = 0;
        float maxWinRate = 0;
        switch (gameMode) {
            case EASY:
                minWinRate = minWinRateEasy;
                maxWinRate = maxWinRateEasy;
                break;
            case MEDIUM:
                minWinRate = minWinRateMedium;
                maxWinRate = maxWinRateMedium;
                break;
            case HARD:
                minWinRate = minWinRateHard;
                maxWinRate = maxWinRateHard;
                break;
            case EXPERT:
                minWinRate = minWinRateExpert;
                maxWinRate = maxWinRateExpert;
                break;
            default:
                break;
        }

        // 低于范围，fallback
        if (winRate < minWinRate) {
            // 刷新 qLayer
            Prefs.getInstance().putLong(gameMode.getName() + "_qLayer", now);
            // 标记 LayerChange
            Prefs.getInstance().putBoolean(gameMode.getName() + "_isLayerChange", true);
            return LayerState.SUBTRACT;
        }
        // 高于范围，upgrade
        if (winRate > maxWinRate) {
            // 刷新 qLayer
            Prefs.getInstance().putLong(gameMode.getName() + "_qLayer", now);
            // 标记 LayerChange
            Prefs.getInstance().putBoolean(gameMode.getName() + "_isLayerChange", true);
            return LayerState.ADD;
        }
        // Both bounds are strict: a rate of 0.6 with a range of [0.6, 0.8] leaves the layer
        // unchanged.
        return LayerState.NO_CHANGE;
    }


    @Override
    public void loadRanges(JSONObject config) {
        // The config field must be set before loadWinRateConfig below, which reads it.
        super.loadRanges(config);
        this.config = config;
        // The thread runs its own Looper, and Looper.loop keeps it alive; handler is assigned
        // there, not on the caller's thread.
        Thread singleThreadQueueExecutor = new Thread("single thread queue") {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                handler = new Handler();
                Looper.loop();
            }
        };
        singleThreadQueueExecutor.start();


        String userTag = UserTagger.getUserTag(context4);
        loadWinRateConfig(userTag);


        int easyUpperLimit = config.optInt("s_layer_0");
        int mediumUpperLimit = config.optInt("s_layer_1");

        if (BuildInfo.isTestBuild()) {
            logDebug(" init config userTag:" + userTag + "  minWinRate easy :" + minWinRateEasy +
                "  minWinRate medium :" + minWinRateMedium + "  minWinRate hard :" + minWinRateHard +
                "  minWinRate expert :" + minWinRateExpert + "  maxWinRate easy :" + maxWinRateEasy +
                "  maxWinRate medium :" + maxWinRateMedium + "  maxWinRate hard :" + maxWinRateHard +
                "  maxWinRate expert :" + maxWinRateExpert
            );
        }
    }

    @Override
    public LayerState decideLayerState(GameData gameData, boolean isWin) {
        // Only the mode of gameData matters; isWin is only logged in test builds, and the result
        // comes from the repository's stored games.
        GameMode gameMode = gameData.getGameMode();

        if (BuildInfo.isTestBuild()) {
            int currentLayer = DynamicLayerManager.getInstance().getLayer(gameMode);
            logDebug(gameMode.getName() + " current layer:" + currentLayer + " isWin:" + isWin);

            logDebug("execute in thread:" + Thread.currentThread().getName());
        }

        return calculateLayerState(gameMode);
    }

    /**
     * Picks bounds in two passes over win_rate_v2, an array of one-key objects, looking only at
     * each object's first key. The first key contained in userTag wins, else default. Matching
     * uses contains, so key ab1 matches the tag x_ab1_y.
     */
    public void loadWinRateConfig(String userTag) {
        JSONArray winRate = config.optJSONArray("win_rate_v2");
        if (winRate == null){
            logDebug("init config fail, win rate is null");
            return;
        }

        try {
            /**
             * 看看用户tag，是否在ab分组的范围内
             */
            boolean isContain = false;
            String chooseKey = null;
            int jsonCount = winRate.length();
            for (int i = 0; i < jsonCount; i++) {
                JSONObject json = winRate.optJSONObject(i);
                String abKey = json.keys().next();
                if (userTag.contains(abKey)) {
                    chooseKey = abKey;
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                /**
                 * 没有在ab分组的管理范围内，使用默认值
                 */
                chooseKey = "default";
            }

            // 按选中的key读取胜率范围
            for (int i = 0; i < jsonCount; i++) {
                JSONObject json = winRate.optJSONObject(i);
                String abKey = json.keys().next();
                if (abKey.equals(chooseKey)) {
                    // getJSONObject and getJSONArray throw when a key is absent; the catch then
                    // keeps whatever bounds were already assigned.
                    JSONObject targetConfig = json.getJSONObject(chooseKey);

                    logDebug("parseWinRate: " + targetConfig + " chooseKey: " + chooseKey);

                    // Index 0 gives the minimum and the last index the maximum, with a missing
                    // item read as 0; a one-item array such as [0.5] sets both bounds to 0.5.
                    JSONArray easyWinRateRange = targetConfig.getJSONArray(GameMode.EASY.getName().toLowerCase());
                    minWinRateEasy = (float) easyWinRateRange.optDouble(0, 0);
                    maxWinRateEasy = (float) easyWinRateRange.optDouble(easyWinRateRange.length() - 1, 0);

                    JSONArray mediumWinRateRange = targetConfig.getJSONArray(GameMode.MEDIUM.getName().toLowerCase());
                    minWinRateMedium = (float) mediumWinRateRange.optDouble(0, 0);
                    maxWinRateMedium = (float) mediumWinRateRange.optDouble(mediumWinRateRange.length() - 1, 0);

                    JSONArray hardMapWinRateRange = targetConfig.getJSONArray(GameMode.HARD.getName().toLowerCase());
                    minWinRateHard = (float) hardMapWinRateRange.optDouble(0, 0);
                    maxWinRateHard = (float) hardMapWinRateRange.optDouble(hardMapWinRateRange.length() - 1, 0);

                    JSONArray expertWinRateRange = targetConfig.getJSONArray(GameMode.EXPERT.getName().toLowerCase());
                    minWinRateExpert = (float) expertWinRateRange.optDouble(0, 0);
                    maxWinRateExpert = (float) expertWinRateRange.optDouble(expertWinRateRange.length() - 1, 0);

                    if (isContain) {
                        /**
                         * 如果是在ab分组内，则读取一次就能得到数据
                         * 使用默认值时继续遍历，以最后一个 default 配置为准
                         */
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry is only printed, leaving partial or zero bounds in place.
            e.printStackTrace();
        }
    }
}
