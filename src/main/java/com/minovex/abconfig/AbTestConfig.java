/*
 * Lazily created singleton that holds A/B test settings parsed from a JSON response string and
 * exposes them through getters. Until parseConfig succeeds, every field keeps its Java default
 * (null, 0 or false), so callers that read early get those values. parseConfig takes the tag from
 * the top-level object and every other setting from its "data" object. getQuestionGroups merges a
 * per-difficulty value stored in Prefs with the parsed jigsaw question. The install-day checks
 * compare AppConfig's install day, plus one, against parsed thresholds.
 */
package com.minovex.abconfig;

import android.text.TextUtils;

import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.catalog.Prefs;

import org.json.JSONObject;

import com.minovex.common.log.Logger;

public class AbTestConfig {
    /**
     * Holder is initialized by the JVM only on the first getInstance call, which gives one
     * instance lazily without explicit locking.
     */
    private static class Holder {
        private static AbTestConfig instance = new AbTestConfig();
    }

    public static AbTestConfig getInstance() {
        return Holder.instance;
    }

    private String abTestTag, abTestTagSuffix;
    private int funnelVersion;
    private boolean mainPageInter03;
    private int mainPageInter03LivingDays;
    private String newQConfig;
    private int newQType;
    private boolean notifyJumpEnabled;
    private int installDays;
    private int sudokuInfo;
    private String jigsawQuestion;
    private int picturePage;

    public String getAbTestTag() {
        return abTestTag;
    }

    public String getAbTestTagSuffix() {
        return abTestTagSuffix;
    }

    public int getFunnelVersion() {
        return funnelVersion;
    }

    public int getSudokuInfo() {
        return sudokuInfo;
    }

    public int getPicturePage() {
        return picturePage;
    }

    /**
     * A value already stored for the difficulty wins over later parses, because jigsawQuestion is
     * saved only when nothing is stored. Each "0" becomes an empty string: for diff 2 the key is
     * "2_now_question_group", and a value "3,0,5" returns ["3","","5"].
     */
    public String[] getQuestionGroups(int diff) {
        String key = String.format("%s_now_question_group", diff);
        String value = Prefs.getInstance().getString(key, null);
        // If parseConfig has not run, jigsawQuestion is null; the parse default is used and nothing is saved.
        if (TextUtils.isEmpty(value)) {
            value = TextUtils.isEmpty(jigsawQuestion) ? "0,0,0" : jigsawQuestion;
            if (!TextUtils.isEmpty(jigsawQuestion)) {
                Prefs.getInstance().putString(key, jigsawQuestion);
            }
        }
        String[] s = value.split(",");
        for (int i = 0; i < s.length; i++) {
            if ("0".equals(s[i])) {
                s[i] = "";
            }
        }
        return s;
    }

    /**
     * newQConfig is assigned only when new_qtype is 99, so any other type leaves the earlier
     * value, or "default" when none was set.
     */
    public String getNewQConfig() {
        if (TextUtils.isEmpty(newQConfig)) {
            return "default";
        }
        return newQConfig;
    }

    public int getNewQType() {
        return newQType;
    }

    /**
     * Null or empty input, or a response without a "data" object, returns before any field
     * changes. Exceptions are printed and swallowed, so fields assigned before the failure keep
     * their new values.
     */
    public void parseConfig(String result) {
        Logger.log("AbTestConfig", result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return;
            }
            String group = jsonObject.optString("abTestTag", "");
            // Tags longer than 36 characters are split. For example, a 40-character tag puts its
            // first 36 characters in abTestTag and its last 4 in abTestTagSuffix.
            if (group.length() > 36) {
                abTestTag = group.substring(0, 36);
                abTestTagSuffix = group.substring(36);
            } else {
                abTestTag = group;
                abTestTagSuffix = "";
            }


            newQType = dataObject.optInt("new_qtype", 0);
            if (newQType == 99) {
                newQConfig = dataObject.optString("new_qconfig", "default");
            }

            mainPageInter03 = dataObject.optInt("mainPage_inter03", 0) == 1;
            // No default is given here, so a missing key yields 0.
            mainPageInter03LivingDays = dataObject.optInt("mainPage_inter03_living_days");
            installDays = dataObject.optInt("install_days", 0);
            dataObject.optInt("dc_change", 0);
            dataObject.optInt("new_autotime_V2", 0);
            dataObject.optDouble("all_rate", 2);
            dataObject.optDouble("easy_rate", 1.5);
            dataObject.optInt("higher_difficult", 0);
            sudokuInfo = dataObject.optInt("sudoku_info_v3", 4);
            notifyJumpEnabled = dataObject.optInt("notify_jump_switch", 0) == 1;
            funnelVersion = dataObject.optInt("dc_funnel_version", 0);
            jigsawQuestion = dataObject.optString("jigsaw_question", "0,0,0");
            picturePage = dataObject.optInt("picture_page", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean shouldShowMainPageInter03() {
        // Both the flag and the day threshold must hold. With living days 3, an install day of 2
        // gives 3 > 3, which is false; an install day of 3 gives 4 > 3, which is true.
        return AppConfig.INSTANCE.getInstallDay() + 1 > mainPageInter03LivingDays && mainPageInter03;
    }

    public boolean isNotifyJumpEnabled() {
        return notifyJumpEnabled;
    }

    /**
     * Test builds always pass; other builds need the install day plus one to exceed install_days.
     */
    public boolean isInstallDaysPassed() {
        int currentInstallDays = AppConfig.INSTANCE.getInstallDay() + 1;
        if (BuildInfo.isTestBuild()) {
            return true;
        }
        return currentInstallDays > installDays;
    }
}
