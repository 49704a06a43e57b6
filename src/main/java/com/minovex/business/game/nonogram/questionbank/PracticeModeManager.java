/*
 * Keeps a signed win/loss streak per mode in preferences and uses it to move the saved practice
 * mode one size up or down. recordGameResult updates the streak for the finished game's mode.
 * checkModeChange then reads the streak of the mode saved under save_recent_mode: five straight
 * wins promote, and two straight losses demote when WeakenManager's weak level is at least 3. Each
 * move logs a size event, saves the new mode and zeroes the old mode's streak.
 */
package com.minovex.business.game.nonogram.questionbank;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.minovex.AppConfig;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.WeakenManager;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;

public class PracticeModeManager {

    /**
     * Zeroes the streak so the next mode change needs a fresh run.
     */
    private static void resetRecentState(GameMode curMode) {
        String saveRecentKey = String.format("save_recent_five_game_state_%s", curMode.getName());
        Prefs.getInstance().putInt(saveRecentKey, 0);
    }

    /**
     * Falls back to EASY when no mode has been saved.
     */
    public static GameMode getSavedMode() {
        String mode = Prefs.getInstance().getString("save_recent_mode", GameMode.EASY.getName());
        return GameMode.fromString(mode);
    }


    /**
     * 能否自动调整玩法难度
     *
     * @param mode
     */
    public static boolean canAdjustMode(GameMode mode) {
        if (AppConfig.INSTANCE.isUpgradeBelow9()) {
            return false;
        }
        // Once any promotion sets mode_is_change, this returns false for every mode, so later
        // promotions need a perfect game.
        boolean modeIsChanged = Prefs.getInstance().getBoolean("mode_is_change", false);
        return mode == GameMode.EASY && !modeIsChanged;
    }

    public static void recordGameResult(@NonNull GameData data, boolean isWin) {
        // Gallery games never affect the streak; restarted games count only while automatic
        // adjustment is still allowed.
        if (data.getGameType() == GameType.GALLERY) {
            return;
        }
        GameMode curMode = data.getGameMode();
        if (data.isRestart() && !canAdjustMode(curMode)) {
            return;
        }
        String saveRecentKey = String.format("save_recent_five_game_state_%s", curMode.getName());
        int lastWinCount = Prefs.getInstance().getInt(saveRecentKey, 0);
        // 用 正负数 表示 连续赢/输
        int winCount = (isWin && lastWinCount >= 0) ? lastWinCount + 1 :
                (!isWin ? (lastWinCount >= 0 ? -1 : lastWinCount - 1) : 1);
        // Traces: 3 then a win gives 4, 3 then a loss gives -1, -1 then a loss gives -2, and -2
        // then a win gives 1.
        Prefs.getInstance().putInt(saveRecentKey, winCount);
        // The check uses the saved mode's streak, so a game in another mode changes that mode's
        // counter without promoting or demoting.
        checkModeChange(data);
    }


    // 升级
    private static void promoteMode(int curModeValue) {
        // The caller has checked that the value is below EXPERT, so value + 1 names the next mode.
        GameMode targetMode = GameMode.fromInt(curModeValue + 1);
        GameMode curMode = GameMode.fromInt(curModeValue);

        Bundle bundle = new Bundle();
        String fromPrinciple = String.valueOf(GameMode.getSize(curMode));
        String toPrinciple = String.valueOf(GameMode.getSize(targetMode));
        bundle.putString("from", fromPrinciple);
        bundle.putString("to", toPrinciple);
        EventTracker.logEventWithBundle("practice_size_up", bundle);
        Prefs.getInstance().putString("save_recent_mode", targetMode.getName());
        // Records that a promotion happened, which turns canAdjustMode off.
        Prefs.getInstance().putBoolean("mode_is_change", true);
        resetRecentState(curMode);
    }

    private static void checkModeChange(@NonNull GameData data) {
        String curModeName = Prefs.getInstance().getString("save_recent_mode", GameMode.EASY.getName());
        GameMode curMode = GameMode.fromString(curModeName);
        String saveRecentKey = String.format("save_recent_five_game_state_%s", curMode.getName());
        int lastWinCount = Prefs.getInstance().getInt(saveRecentKey, 0);

        int curModeValue = curMode.getValue();
        if (lastWinCount >= 5) {
            // 连赢5把升级
            if (curModeValue >= GameMode.EXPERT.getValue() || curModeValue < GameMode.EASY.getValue()) {
                // 已经是上限了，不需要再升级
                return;
            }
            if (WeakenManager.getInstance().isWeakened(curMode)) return;  // 冻结下不能升级
            // A perfect game promotes whatever mode_is_change says; otherwise only an unchanged
            // EASY mode may promote.
            if (data.isPerfect()) {
                promoteMode(curModeValue);
            } else if (canAdjustMode(curMode)) {
                // 升级
                promoteMode(curModeValue);
            }
        } else if (lastWinCount <= -2) {
            // 失败两次之后 降级
            int weakLevel = WeakenManager.getInstance().getWeakLevel(curMode);
            // Demotion needs a mode above EASY and a weak level of at least 3. Otherwise the
            // streak of -2 or lower stays and keeps falling with further losses.
            if (
                    curModeValue <= GameMode.EXPERT.getValue()
                            && curModeValue > GameMode.EASY.getValue()
                            && weakLevel >= 3) {
                // 降级
                GameMode targetMode = GameMode.fromInt(curModeValue - 1);
                GameMode curMode1 = GameMode.fromInt(curModeValue);
                Bundle bundle = new Bundle();
                String fromPrinciple = String.valueOf(GameMode.getSize(curMode1));
                String toPrinciple = String.valueOf(GameMode.getSize(targetMode));
                bundle.putString("from", fromPrinciple);
                bundle.putString("to", toPrinciple);
                EventTracker.logEventWithBundle("practice_size_down", bundle);
                // Unlike promotion, demotion leaves mode_is_change as it is.
                Prefs.getInstance().putString("save_recent_mode", targetMode.getName());
                resetRecentState(curMode1);
            }
        }
    }
}
