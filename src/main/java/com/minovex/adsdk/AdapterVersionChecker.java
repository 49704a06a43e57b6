/*
 * Checks each ad network adapter's running version against a built-in minimum. Once every
 * registered network has reported, it sends one text message listing the outdated ones to a
 * DingTalk robot. registerPlatforms must run first: it records each network found in the placement
 * map as unchecked. checkVersion then marks the network checked, appends a line to the shared
 * report when the adapter is older, and triggers the send when no unchecked network remains. The
 * send reads dingtalk_people.json from the app assets on an RxJava io thread, takes the robot
 * token from it and picks the mobiles to mention by host package name. Both public entry points do
 * nothing while SdkFlags.isAdsEnabled() returns true or enabled is false.
 */
package com.minovex.adsdk;

import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.SdkFlags;
import com.minovex.adsdk.common.logging.SdkLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.minovex.adsdk.network.DingTalkClient;

public class AdapterVersionChecker {
    /**
     * Single instance, created on first getInstance call.
     */
    static AdapterVersionChecker instance = null;
    /**
     * Gate read by both public methods; while false they return at once.
     */
    private boolean enabled = false;
    /**
     * Maps platform name to minimum adapter version; filled by initVersionTable on the first
     * checkVersion that gets past the gates.
     */
    private Map<String, String> platformVersions;
    /**
     * Maps platform name to whether checkVersion has seen it; registerPlatforms fills it with
     * false, markPlatformChecked sets true and allPlatformsReady reads it.
     */
    private HashMap<String, Boolean> platformReady = new HashMap<>();
    /**
     * Lines for outdated adapters, appended by checkVersion and sent whole as the message's report
     * part.
     */
    StringBuffer report = new StringBuffer();



    private AdapterVersionChecker() {

    }

    /**
     * True when no registered platform is still false. With an empty map, as before any
     * registerPlatforms call, it returns true, so the first outdated report is sent at once.
     */
    private boolean allPlatformsReady() {

        for (String platform : platformReady.keySet()) {
            Boolean val = platformReady.get(platform);
            if (!val) {
                return false;
            }
        }
        return true;
    }

    // Picks the list of people to mention for the host app from the asset JSON.
    private JSONArray selectVersionArray(JSONObject assetObject) {
        // Matching uses contains on the package name, and the first match in this order wins; a
        // null result makes buildDingTalkBody return an empty string.
        String packageName = AdHelper.getApplication2().getPackageName();
        if (packageName.contains("easy.sudoku.puzzle.solver.free")) {
            return assetObject.optJSONArray("sudo");
        }
        if (packageName.contains("kjv.bible.kingjamesbible")) {
            return assetObject.optJSONArray("kjv");
        }

        if (packageName.contains("puzzle.blockpuzzle.cube.relax")) {
            return assetObject.optJSONArray("qblock");
        }

        if (packageName.contains("beetles.puzzle.solitaire")) {
            return assetObject.optJSONArray("solataire");
        }

        if (packageName.contains("paint.by.number.pixel.art.coloring.drawing.puzzle")) {
            return assetObject.optJSONArray("pbn_cn");
        }

        if (packageName.contains("com.minovex.adsdk.demo")) {
            return assetObject.optJSONArray("adsdk_demo");
        }

        return null;
    }

    /**
     * Creates the instance lazily, checking again under the class lock before constructing it.
     */
    public static AdapterVersionChecker getInstance() {
        if (instance == null) {
            synchronized (AdapterVersionChecker.class) {
                if (instance == null) {
                    instance = new AdapterVersionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the asset, reads it into a string and passes it on with content as the report text.
     * subscribeOn and observeOn keep both reading and posting on io threads, and a failed open or
     * read goes to errorHandler, which prints the stack trace.
     */
    private void loadAssetAndNotify(String content) {
        Observable.<InputStream>create(emitter -> {
            InputStream inputStream = AdHelper.getApplication2().getResources().getAssets().open("dingtalk_people.json");

            emitter.onNext(inputStream);
            emitter.onComplete();
        })
                .map(inputStream -> {
                    // Reads 1024-byte chunks until read stops returning a positive count, decoding
                    // each chunk separately with the platform default charset.
                    byte b[] = new byte[1024];
                    StringBuilder builder = new StringBuilder();

                    int count = 0;
                    while ((count = inputStream.read(b)) > 0) {
                        builder.append(new String(b, 0, count));

                    }
                    inputStream.close();
                    return builder.toString();
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(assetAsString -> {
                    // An empty asset is only logged, and no message is sent.
                    if (TextUtils.isEmpty(assetAsString)) {

                        SdkLog.logInfo("ADSDK_CheckAdapterVersion", "error, asset content is empty");

                        return;
                    }

                    postToDingTalk(assetAsString, content);
                }, errorHandler());
    }

    private Consumer<Throwable> errorHandler() {
        return Throwable::printStackTrace;
    }

    /**
     * Returns the asset's token field, or an empty string when the field is absent or the asset is
     * not valid JSON.
     */
    private String extractToken(String assetAsString) {
        try {
            JSONObject jsonObject = new JSONObject(assetAsString);
            return jsonObject.optString("token", "");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Fills the table once; later calls find it non-null and keep it. A platform missing from it
     * has no minimum, so checkVersion returns before marking that platform checked.
     */
    private void initVersionTable() {
        if (platformVersions == null) {
            platformVersions = new HashMap<>();
            platformVersions.put(Platform.TIKTOK.name, "2.1.5.1.5");
            platformVersions.put(Platform.VUNGLE.name, "6.7.0.1");
            platformVersions.put(Platform.IRONSOURCE.name, "6.10.2.3");
            platformVersions.put(Platform.UNITY.name, "3.4.0.3");
            platformVersions.put(Platform.APPLOVIN.name, "9.12.8.1");
            platformVersions.put(Platform.MOPUB.name, "5.11.1.1");
            platformVersions.put(Platform.ADMOB.name, "18.3.0.5");

            platformVersions.put(Platform.FACEBOOK.name, "5.6.0.12");
            platformVersions.put(Platform.INMOBI.name, "9.0.4.1");
            platformVersions.put(Platform.FYBER.name, "7.5.3.2");
            platformVersions.put(Platform.CRITEO.name, "3.3.0.0");
            platformVersions.put(Platform.CHARTBOOST.name, "7.5.0.4");

            platformVersions.put(Platform.MINTEGRAL.name, "13.0.41.4");
            platformVersions.put(Platform.AMAZON.name, "5.9.0.4");
            platformVersions.put(Platform.YANDEX.name, "2.113.2");
            platformVersions.put(Platform.SMAATO.name, "21.3.8.1");
            platformVersions.put(Platform.BUAD.name, "2.8.0.3.9");
            platformVersions.put(Platform.GDTAD.name, "4.28.902.8");
            platformVersions.put(Platform.KUAISHOU.name, "2.6.2.2");
            platformVersions.put(Platform.SIGMOB.name, "2.16.0.4");

            platformVersions.put(Platform.PUBMATIC.name, "1.6.1.3.4");
        }
    }

    private String buildDingTalkBody(String assetAsString, String content) {

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("msgtype", "text");

            JSONObject text = new JSONObject();
            SdkLog.logInfo("ADSDK_CheckAdapterVersion", "postDingTalkBody()  assetString length = " + assetAsString.length());

            JSONArray jsonArray = selectVersionArray(new JSONObject(assetAsString));
            if (jsonArray == null || jsonArray.length() == 0) {
                SdkLog.logInfo("ADSDK_CheckAdapterVersion", "asssert  content empty, not have phone numbers");
                return "";
            }
            JSONArray mobileArray = new JSONArray();

            StringBuffer stringBuffer = new StringBuffer();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String mobiles = (String) jsonArray.get(i);
                stringBuffer.append("@" + mobiles).append("   ");
                mobileArray.put(mobiles);
            }

            stringBuffer.append(" Android   packagename = " + AdHelper.getApplication2().getPackageName()
                    + "\n adsdk_version = 3.6.2"
                    + "\n app_version = " + AdHelper.getInstance().getVersionName() + "\n " ).append(content) ;
            stringBuffer.append("ReleaseNote : https://git.example/sdk/adsdk3-android/src/master/ReleaseNote.md");

            String result = stringBuffer.toString();

            text.put("content", result);

            SdkLog.logInfo("ADSDK_CheckAdapterVersion", "postDingTalkBody()  content = " + text.optString("content", ""));

            jsonBody.put("text", text);

            JSONObject atObject = new JSONObject();
            atObject.put("isAtAll", false);
            atObject.put("atMobiles", mobileArray);

            jsonBody.put("at", atObject );

            return jsonBody.toString();

        } catch (Exception ex) {
            SdkLog.logVerbose("ADSDK_CheckAdapterVersion", "postDingTalkBody() exception = " + ex.getMessage());
            return "";
        }

    }

    /**
     * Token and body both come from the same asset string; the client's result is logged with the
     * name of the thread it arrives on, and errors are printed.
     */
    private void postToDingTalk(String assetAsString, String content) {
        DingTalkClient dingTalkClient = new DingTalkClient();

        String token = extractToken(assetAsString) ;

        String body = buildDingTalkBody(assetAsString, content);


        dingTalkClient.sendRobotMessage(body ,token
                ).subscribe(result -> SdkLog.logInfo("ADSDK_CheckAdapterVersion", "dingCallBack() result = " + result
                        + "   , current_thread  = " + Thread.currentThread().getName()), errorHandler());
    }

    /**
     * Sets the flag only for a name already in platformReady, so a platform that registerPlatforms
     * never saw is not added here.
     */
    private void markPlatformChecked(Platform platform) {
        Iterator it = platformReady.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();

            if (platform.name.equals(name)) {
                platformReady.put(name, true);
                break;
            }
        }
    }

    /**
     * The early returns run in this order: ads flag, enabled, empty usingVersion, then no minimum
     * for the platform. The platform is marked checked before the comparison, so a parse failure
     * still counts it as seen.
     */
    public void checkVersion(Platform platform, String usingVersion) {

        if (SdkFlags.isAdsEnabled()) {
            return;
        }

        if (!enabled) {
            return;
        }


        initVersionTable();

        if (TextUtils.isEmpty(usingVersion)) {
            return;
        }

        String currentVersion = platformVersions.get(platform.name);

        if (TextUtils.isEmpty(currentVersion)) {
            return;
        }

        markPlatformChecked(platform);


        try {
            String[] targetVersionAsArray = currentVersion.split("\\.");
            String[] unitVersionAsArray = usingVersion.split("\\.");
            for (int i = 0; i < unitVersionAsArray.length; ++i) {
                Integer unit = Integer.valueOf(unitVersionAsArray[i]);
                Integer target = Integer.valueOf(targetVersionAsArray[i]);
                // A higher segment means the adapter is newer than the limit.
                if (unit > target) {
                    break;
                }
                if (unit < target) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(platform.name + "  using_version =  ").append(usingVersion)
                            .append(",  limit_version = ").append(currentVersion).append("  \n ");
                    String result = stringBuilder.toString();

                    SdkLog.logVerbose("ADSDK_CheckAdapterVersion", "====================");
                    SdkLog.logVerbose("ADSDK_CheckAdapterVersion", result);
                    SdkLog.logVerbose("ADSDK_CheckAdapterVersion", "=====================");

                    report.append(result);
                    break;
                }
            }

        } catch (Exception ex) {
            SdkLog.logVerbose("ADSDK_CheckAdapterVersion", "exception  = " + ex.getMessage());
        }


        // Sends only after every registered platform has been checked and at least one line has
        // been reported.
        if (allPlatformsReady() && !TextUtils.isEmpty(report.toString())) {
            loadAssetAndNotify(report.toString());
        }

    }

    /**
     * The map's values must be PlacementAdUnits, as the cast assumes. Each ad unit's platform name
     * is added as unchecked. A name already present keeps its value, so registering again does not
     * clear a checked flag. Placements with a null unit list are skipped.
     */
    public void registerPlatforms(HashMap platforms) {

        if (SdkFlags.isAdsEnabled()) {
            return;
        }

        if (!enabled) {
            return;
        }

        if (platforms == null) {
            return;
        }

        Iterator it = platforms.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PlacementAdUnits> entry = (Map.Entry<String, PlacementAdUnits>) it.next();
            PlacementAdUnits placementAdUnits = entry.getValue();

            List<AdUnit> units = placementAdUnits.getAdUnits();

            if (units == null) {
                continue;
            }

            int size = units.size();


            for (int i = 0; i < size; ++i) {
                AdUnit unit = units.get(i);

                String key = unit.getPlatform().name;

                if (!platformReady.containsKey(key)) {
                    platformReady.put(key, false);
                }
            }
        }
    }
}
