/*
 * Builds a completion-rate and completion-count pair for each new game and hands it to
 * infoListener. The rate grows with how far the current difficulty layer sits below the maximum
 * and then gets random jitter; the count is random. When the sudoku-info config is 3 or 4, the
 * figures are cached in preferences per puzzle, so a replayed puzzle shows the same values.
 * Nothing is generated unless setEnabled(true) was called and canGenerateInfo passes.
 */
package com.minovex.business.game.nonogram.action;

import android.text.TextUtils;

import com.minovex.BuildInfo;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.business.guide.GuideManager;
import com.minovex.catalog.Prefs;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameInfoBean;
import com.minovex.callback.TriAction;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minovex.common.log.Logger;

public class GameInfoAction extends NonogramAction {
    /**
     * Receives the game type, an empty string and the built bean; it may be null, in which case
     * the bean is built but not delivered.
     */
    private TriAction<GameType, String, GameInfoBean> infoListener;

    private boolean enabled;

    @Override
    public void attach(NonogramControl control) {
        super.attach(control);
    }

    @Override
    public void onNewGame() {
        super.onNewGame();
        if (!canGenerateInfo()) {
            return;
        }
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        GameMode gameMode = gameData.getGameMode();
        DynamicLayerManager instance = DynamicLayerManager.getInstance();
        int maxLayer = getMaxLayer(instance, gameMode);
        int nowLayer = getNowLayer(instance, gameMode);
        float rate = 0.5f;//默认0.5
        // With maxLayer 4, EASY (layer 1) gives 0.35 + 0.5 * 3/4 = 0.725, EXPERT (layer 4) gives
        // 0.35, and a layer of 0 gives 0.85.
        if (maxLayer != 0) {
            rate = 0.35f + 0.5f * ((float) (maxLayer - nowLayer) / maxLayer);
        }
        // Adds up to plus or minus 0.030 of jitter.
        boolean subtract = new Random().nextBoolean();
        int offset = new Random().nextInt(31);
        float newRate = 0;
        if (subtract) {
            newRate = rate - offset / 1000f;
        } else {
            newRate = rate + offset / 1000f;
        }
        if (BuildInfo.isTestBuild()) {
            Logger.print("NewGameInfo", "maxLayer:" + maxLayer + " nowLayer:" + nowLayer + " offset:" + offset);
        }
        // Multiplying by 10000 and casting to int truncates rather than rounds, so the percentage
        // keeps at most two decimals.
        String rateStr = ((int) (newRate * 10000)) / (float) 100 + "%";
        // The count is uniform in 30000 to 59999.
        String completeNumberStr = String.valueOf(new Random().nextInt(30000) + 30000);

        GameInfoBean gameInfoBean = new GameInfoBean(completeNumberStr, rateStr);

        // The cache is consulted only after the random values are drawn, so a cache hit overwrites
        // them in the bean.
        if (AbTestConfig.getInstance().getSudokuInfo() == 3 || AbTestConfig.getInstance().getSudokuInfo() == 4) {
            try {
                String gameInfoDate = Prefs.getInstance().getString("key_game_info_save", null);
                JSONArray saveArray;
                boolean hasSave = false;
                if (TextUtils.isEmpty(gameInfoDate)) {
                    saveArray = new JSONArray();
                } else {
                    saveArray = new JSONArray(gameInfoDate);
                }
                // Entries are matched on the puzzle's question string, and the first match wins.
                for (int i = 0; i < saveArray.length(); i++) {
                    JSONObject json = saveArray.getJSONObject(i);
                    String qString = QuestionManager.toQuestionString(gameData);
                    if (qString.equals(json.optString("key"))) {
                        String rate1 = json.optString("rate");
                        String number = json.optString("number");
                        gameInfoBean.setCompleteRate(rate1);
                        gameInfoBean.setCompleteNumber(number);
                        hasSave = true;
                        break;
                    }
                }
                if (!hasSave) {
                    // The list is capped at 20 entries; adding to a full list first drops the
                    // oldest one at index 0.
                    if (saveArray.length() >= 20) {
                        saveArray.remove(0);
                    }
                    JSONObject newSaveObj = new JSONObject();
                    newSaveObj.put("key", QuestionManager.toQuestionString(gameData));
                    newSaveObj.put("rate", gameInfoBean.getCompleteRate());
                    newSaveObj.put("number", gameInfoBean.getCompleteNumber());
                    saveArray.put(newSaveObj);
                    Prefs.getInstance().putString("key_game_info_save", saveArray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (infoListener != null) {
            infoListener.accept(gameData.getGameType(), "", gameInfoBean);
        }

    }

    /**
     * Returns false when disabled, while a guide is running, in SIXTEEN mode, for a guide game, or
     * for the ACTIVE game type.
     */
    public boolean canGenerateInfo() {
        if (!enabled) {
            return false;
        }
        if (GuideManager.getInstance().isGuiding()) {
            return false;
        }
        GameData gameData = control.getGameData();

        GameMode gameMode = gameData.getGameMode();
        if (gameMode == GameMode.SIXTEEN) {
            return false;
        }
        if (gameData.isGuideGame()) {
            return false;
        }
        return gameData.getGameType() != GameType.ACTIVE;
    }

    /**
     * Under new-question type 99, the maximum comes from the layer manager's EXPERT value;
     * otherwise it is fixed at 4, matching the fixed layers in getNowLayer.
     */
    private int getMaxLayer(DynamicLayerManager instance, GameMode gameMode) {
        if (AbTestConfig.getInstance().getNewQType() == 99) {
            return instance.getMaxLayer(GameMode.EXPERT);
        } else {
            return 4;
        }
    }

    /**
     * Outside type 99, EASY through EXPERT map to layers 1 to 4, and any other mode maps to 0.
     */
    private int getNowLayer(DynamicLayerManager instance, GameMode gameMode) {
        if (AbTestConfig.getInstance().getNewQType() == 99) {
            return instance.getLayer(gameMode);
        } else {
            if (gameMode == GameMode.EASY) {
                return 1;
            } else if (gameMode == GameMode.MEDIUM) {
                return 2;
            } else if (gameMode == GameMode.HARD) {
                return 3;
            } else if (gameMode == GameMode.EXPERT) {
                return 4;
            }
            return 0;
        }
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
