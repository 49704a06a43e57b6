/*
 * Turns a JSON configuration string into an object tree. The top-level parse reads global
 * settings, then builds a PlacementConfig for each entry of "placements" and a PlatformConfig for
 * each entry of "platformCfg". Each PlacementConfig holds AdUnitConfig entries, which in turn hold
 * TaskConfig groups. Required keys are read with get calls, so a missing one aborts the whole
 * parse with JSONException, while other keys fall back to defaults. The lookup methods later scan
 * the parsed platforms by name and return the first match's value or a fixed default.
 */
package com.minovex.adsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public String configName;
    public int configVersion;

    public List<PlatformConfig> platforms;
    public List<PlacementConfig> placements;
    public int bannerRefreshSeconds;
    public int autoLoadSeconds;
    /**
     * The same 1000 is the fallback parse uses when "sample_size" is absent.
     */
    public int sampleSize = 1000;
    public List<Double> ltvReportLimits;
    /**
     * -1 here and for mopubLoadCounts is also the parse fallback when the key is missing.
     */
    public double ltvReportRepeat = -1;
    public int mopubLoadCounts = -1;


    public static class TaskConfig {
        public List<String> tasks;

        /**
         * Copies each entry of "tasks" as a string; a missing array yields an empty list rather
         * than null, so callers can iterate without a check.
         */
        public static TaskConfig parse(JSONObject value) {
            TaskConfig cfg = new TaskConfig();

            value.optString("id");
            cfg.tasks = new ArrayList<>();
            JSONArray tasksJson = value.optJSONArray("tasks");
            if (tasksJson != null) {
                for (int j = 0; j < tasksJson.length(); j++) {
                    String taskId = tasksJson.optString(j);
                    cfg.tasks.add(taskId);
                }
            }

            return cfg;
        }
    }

    /**
     * One ad unit of a placement; parse assigns every field, so these initializers only matter for
     * instances built some other way.
     */
    public static class AdUnitConfig {
        public int priority = 0;
        public String adUnitId;
        public double price = 0.0;
        public String platform;
        public String groupName = "";

        public int stopWhenNoFill = 1;
        public String adType = "";
        public List<TaskConfig> groups;
        public ArrayList<String> bidders;
        public double fillRate;
        public int countdown = 5;

        /**
         * "adUnitId" and "adUnitPlatform" are read with getString, so a missing one throws
         * JSONException, which propagates through PlacementConfig.parse and AdConfig.parse and
         * fails the whole configuration.
         */
        public static AdUnitConfig parse(JSONObject obj) throws JSONException {

            AdUnitConfig cfg = new AdUnitConfig();
            cfg.adUnitId = obj.getString("adUnitId");
            cfg.platform = obj.getString("adUnitPlatform");
            AdConfigChecker.getInstance().checkString2("adUnitId", cfg.adUnitId);
            AdConfigChecker.getInstance().checkString2("adUnitPlatform", cfg.platform);
            cfg.priority = obj.optInt("adUnitPriority", 0);
            AdConfigChecker.getInstance().checkInt2("adUnitPriority", cfg.priority);

            obj.optInt("retry", 1);
            obj.optInt("timeout", 120);
            obj.optInt("expire", 3600);
            obj.optInt("weight", 0);

            cfg.price = obj.optDouble("price", 0);
            cfg.groupName = obj.optString("groupname", "");
            cfg.stopWhenNoFill = obj.optInt("stopWhenNoFill", 1);
            cfg.adType = obj.optString("adType", "");
            // A missing "fill_rate" counts as fully filled, 1.0, whereas an AdUnitConfig built
            // without parse keeps 0.0.
            cfg.fillRate = obj.optDouble("fill_rate", 1.0);
            cfg.countdown = obj.optInt("countdown", 5);

            // groups and bidders are created before their arrays are checked, so parsed units
            // carry non-null lists that are empty when the key is absent.
            cfg.groups = new ArrayList<>();
            JSONArray groupArray = obj.optJSONArray("groups");
            if (groupArray != null) {
                for (int i = 0; i < groupArray.length(); i++) {
                    // A non-object entry in "groups" makes getJSONObject throw, aborting this
                    // unit's parse.
                    JSONObject group = groupArray.getJSONObject(i);

                    TaskConfig d = TaskConfig.parse(group);
                    cfg.groups.add(d);
                }
            }

            cfg.bidders = new ArrayList<>();
            JSONArray bidderArray = obj.optJSONArray("bidders");
            if (bidderArray != null) {
                for (int i = 0; i < bidderArray.length(); i++) {
                    String bidder = bidderArray.getString(i);
                    cfg.bidders.add(bidder);

                }
            }
            return cfg;
        }
    }

    public static class PlacementConfig {
        public String adType;
        public String placementId;
        public boolean parallel = true; // 是否并列加载
        public boolean customGroup = false; // 是否自定义 group 策略
        /**
         * Seconds; parse defaults it to 5 when "group_wait_seconds" is missing.
         */
        public int groupWaitSeconds;
        /**
         * Null when "group_priority" is absent.
         */
        public JSONObject groupPriority;

        public int loadUntilTopN;
        public List<AdUnitConfig> adUnits;

        /**
         * "adType", "placementId" and the "optionAdUnits" array are required; any missing one, or
         * any bad ad unit inside the array, throws JSONException.
         */
        public static PlacementConfig parse(JSONObject placement) throws JSONException {
            PlacementConfig cfg = new PlacementConfig();

            cfg.adType = placement.getString("adType");
            cfg.placementId = placement.getString("placementId");
            AdConfigChecker.getInstance().checkString2("adType", cfg.adType);
            AdConfigChecker.getInstance().checkString2("placementId", cfg.placementId);

            placement.optInt("autoRefresh", 1);
            placement.optInt("autoRequestWhenConsume", 1);

            cfg.parallel = placement.optBoolean("parallel", true);
            cfg.customGroup = placement.optBoolean("customGroup", false);
            cfg.groupWaitSeconds = placement.optInt("group_wait_seconds", 5);
            cfg.groupPriority = placement.optJSONObject("group_priority");
            cfg.adUnits = new ArrayList<>();
            JSONArray adUnits = placement.getJSONArray("optionAdUnits");
            for (int j = 0; j < adUnits.length(); j++) {
                JSONObject unit = adUnits.getJSONObject(j);
                AdUnitConfig u = AdUnitConfig.parse(unit);
                cfg.adUnits.add(u);
            }

            // Defaults to the number of parsed ad units, so a placement with 3 units and no
            // "loadUntilTopN" gets 3.
            cfg.loadUntilTopN = placement.optInt("loadUntilTopN", cfg.adUnits.size());
            return cfg;
        }
    }

    public static class PlatformConfig {
        public String platform;

        public String appId;
        public String appSign;
        public String appKey;

        public List<String> mediations;
        public List<String> facebookPlacementIds;
        /**
         * -1 when "failCounts" is missing; getFailCounts also returns -1 for an unknown platform.
         */
        public int failCounts;
        /**
         * Defaults to 300 when "failWaitPeriod" is missing, matching the 5 * 60 fallback in
         * getFailWaitPeriod.
         */
        public long failWaitPeriod;

        /**
         * The secure flag only decides whether "platform" and "appID" go through AdConfigChecker;
         * "platform" is required either way, while the other strings default to empty.
         */
        public static PlatformConfig parse(JSONObject object, boolean secure) throws JSONException {
            PlatformConfig cfg = new PlatformConfig();

            cfg.platform = object.getString("platform");
            cfg.appId = object.optString("appID", "");

            if (secure) {
                AdConfigChecker.getInstance().checkString2("platform", cfg.platform);
                AdConfigChecker.getInstance().checkString2("appID", cfg.appId);
            }

            cfg.appSign = object.optString("appSign", "");
            cfg.appKey = object.optString("appKey", "");
            object.optString("userID", "");

            object.optBoolean("mediationAdMob", false);
            object.optBoolean("mediationFacebook", false);
            object.optBoolean("mediationUnity", false);
            object.optBoolean("mediationAppLovin", false);
            object.optBoolean("mediationIronSource", false);
            object.optBoolean("mediationVungle", false);

            cfg.failCounts = object.optInt("failCounts", -1);
            cfg.failWaitPeriod = object.optLong("failWaitPeriod", 300);

            // mediations and facebookPlacementIds stay null when their array is missing or empty,
            // and otherwise are created on the first entry; empty strings are skipped, so ["", ""]
            // gives an empty, non-null list.
            JSONArray mediationArray = object.optJSONArray("mediations");
            if (mediationArray != null) {
                for (int i = 0; i < mediationArray.length(); i++) {
                    String item = mediationArray.getString(i);
                    if (cfg.mediations == null)
                        cfg.mediations = new ArrayList<>();
                    if (!TextUtils.isEmpty(item))
                        cfg.mediations.add(item);
                }
            }

            JSONArray facebookPlaceArray = object.optJSONArray("facebook_placementsid");
            if (facebookPlaceArray != null) {
                for (int i = 0; i < facebookPlaceArray.length(); i++) {
                    String item = facebookPlaceArray.getString(i);
                    if (cfg.facebookPlacementIds == null)
                        cfg.facebookPlacementIds = new ArrayList<>();
                    if (!TextUtils.isEmpty(item))
                        cfg.facebookPlacementIds.add(item);
                }
            }

            return cfg;
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty string, and JSONException for malformed
     * text or a missing "placements" array; persist gates the AdConfigChecker calls here and in
     * each PlatformConfig.
     */
    public static AdConfig parse(String response, boolean persist) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            throw new IllegalArgumentException("empty json");
        }
        AdConfig config = new AdConfig();
        JSONObject object = new JSONObject(response);
        config.configName = object.optString("configName", "");
        // configName and configVersion default to "" and 0 when absent.
        config.configVersion = object.optInt("configVersion", 0);
        config.sampleSize = object.optInt("sample_size", 1000);
        if (persist) {
            AdConfigChecker.getInstance().checkString2("configName", config.configName);
            AdConfigChecker.getInstance().checkInt2("configVersion", config.configVersion);
        }
        object.optString("summary_report", "next_init");
        config.mopubLoadCounts = object.optInt("mopubLoadCounts", -1);
        parseLtvReportLimit(config, object);
        config.ltvReportRepeat = object.optDouble("ltv_report_repeat", -1);
        // Fallbacks are 30 seconds for banner refresh and 60 for auto load.
        config.bannerRefreshSeconds = object.optInt("bannerRefreshSeconds", 30);
        config.autoLoadSeconds = object.optInt("autoLoadSeconds", 60);

        config.placements = new ArrayList<>();
        // Unlike "platformCfg" below, "placements" is required, and getJSONArray throws when it is
        // absent.
        JSONArray placements = object.getJSONArray("placements");
        for (int i = 0; i < placements.length(); i++) {
            JSONObject placement = placements.getJSONObject(i);
            PlacementConfig p = PlacementConfig.parse(placement);
            config.placements.add(p);
        }

        config.platforms = new ArrayList<>();
        JSONArray platformCfg = object.optJSONArray("platformCfg");
        // When "platformCfg" is missing, optJSONArray returns null and the platform list stays
        // empty.
        for (int i = 0; platformCfg != null && i < platformCfg.length(); i++) {
            JSONObject platform = platformCfg.getJSONObject(i);
            PlatformConfig p = PlatformConfig.parse(platform, persist);
            config.platforms.add(p);
        }
        return config;
    }

    /**
     * Returns 0 both when the key is missing and when json cannot be parsed, so callers cannot
     * tell those cases from a stored 0; the exception is only printed.
     */
    static int optIntFromJson(String json, String key) {
        int res = 0;
        try {
            JSONObject obj = new JSONObject(json);
            res = obj.optInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Same pattern as optIntFromJson, yielding "" for a missing key or unparsable text.
     */
    static String optStringFromJson(String json, String key) {
        String res = "";
        try {
            JSONObject obj = new JSONObject(json);
            res = obj.optString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Creates the list only when the array exists, then adds entries in order until one cannot be
     * read as a number; getDouble throws there and the rest are dropped, so [0.5, "x", 1.0] leaves
     * [0.5].
     */
    private static void parseLtvReportLimit(AdConfig config, JSONObject object) {
        JSONArray array = object.optJSONArray("ltv_report_limit");
        if (array == null) {
            return;
        }
        if (config.ltvReportLimits == null) {
            config.ltvReportLimits = new ArrayList<>();
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                double value = array.getDouble(i);
                config.ltvReportLimits.add(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value from the first platform whose name equals mediationName, or -1 when none
     * matches; the other lookups below use the same linear scan with their own defaults.
     */
    public int getFailCounts(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.failCounts;
                }
            }
        }
        return -1;
    }

    public long getFailWaitPeriod(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.failWaitPeriod;
                }
            }
        }
        return 5 * 60;
    }

    /**
     * Joins the first matching platform's ids with commas, so ["a", "b"] becomes "a,b". A matching
     * platform with a null list does not end the search, so a later entry with the same name can
     * still supply ids; the result is "" when none does.
     */
    public String getFacebookPlacementIdsString(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    if (i.facebookPlacementIds != null) {
                        StringBuffer sb = new StringBuffer();
                        int length = i.facebookPlacementIds.size();

                        for (int j = 0; j < length; j++) {
                            sb.append(i.facebookPlacementIds.get(j));
                            if (j != length - 1) {
                                sb.append(",");
                            }
                        }

                        return sb.toString();
                    }
                }
            }
        }
        return "";
    }


    /**
     * Returns the stored list itself, or null when no platform matches or the first match has no
     * ids.
     */
    public List<String> getFacebookPlacementIds(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.facebookPlacementIds;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" for an unknown platform, and a known platform also returns "" when "appKey" was
     * absent, so the two cases look the same.
     */
    public String getAppKey(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.appKey;
                }
            }
        }
        return "";
    }

    public String getAppSign(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.appSign;
                }
            }
        }
        return "";
    }

    public String getAppId(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    return i.appId;
                }
            }
        }
        return "";
    }

    /**
     * Same comma join as getFacebookPlacementIdsString, applied to the mediations list.
     */
    public String getMediationsString(String mediationName) {
        if (platforms != null) {
            for (PlatformConfig i : platforms) {
                if (TextUtils.equals(i.platform, mediationName)) {
                    if (i.mediations != null) {
                        StringBuffer sb = new StringBuffer();
                        int length = i.mediations.size();

                        for (int j = 0; j < length; j++) {
                            sb.append(i.mediations.get(j));
                            if (j != length - 1) {
                                sb.append(",");
                            }
                        }

                        return sb.toString();
                    }
                }
            }
        }
        return "";
    }
}
