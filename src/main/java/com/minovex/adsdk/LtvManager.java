/*
 * Tracks ad revenue (LTV) across sessions in a JSON file and logs analytics events when the stored
 * total passes set amounts. reportLtv runs on a background thread. It adds shows times eCPM per
 * thousand for each ad unit and hands the sum to appendLtv. appendLtv adds the sum to the stored
 * total, fires a repeat event whenever the total has grown by the revenue floor since the last
 * one, and may mark one tier as uploaded. When install days are known, it also fires an event
 * named with the install-day bucket. Tier lists come from AdHelper.getEcpmTiers and are merged
 * with the stored ones. Ad prices go to a second file through savePriceToFile and loadPrices.
 */
package com.minovex.adsdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdConfigStore;
import com.minovex.adsdk.common.BackgroundExecutor;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.logging.SdkLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtvManager {

    /**
     * Revenue floor copied from AdHelper at the start of every appendLtv. A value of -1 switches
     * the repeat event off. This is shared static state and is rewritten on each call.
     */
    private static double areaLtv = -1;


    /**
     * 上报LTV.
     */
    public static void reportLtv(final List<AdUnit> list) {
        // Both the sum and the file update run on the executor thread, so the list is read after
        // reportLtv has returned, not when it is called.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                appendLtv(calculateTotalLtv(list));
            }
        });
    }

    /**
     * 计算总的LTV
     */
    public static double calculateTotalLtv(List<AdUnit> list) {
        // eCPM is revenue per thousand shows, so each unit adds shows × ecpm / 1000. For example,
        // 2500 shows at ecpm 4.0 add 10.0. An empty list gives 0.
        double eachItemValue = 0;
        double totalLTV = 0;
        for (AdUnit s : list) {
            // Bidding units on the Facebook platform use their own facebook_bidding_ltv_ecpm
            // instead of ecpm.
            if (isFacebookBidding(s)) {
                eachItemValue = ((double) s.true_show_statistic * s.facebook_bidding_ltv_ecpm / 1000);
                SdkLog.logInfo(TAG, "   adunitid = " + s.getAdUnitId() + "  facebook_bidding_ltv_ecpm = " + s.facebook_bidding_ltv_ecpm);
            } else {
                eachItemValue = ((double) s.true_show_statistic * s.ecpm / 1000);
            }
            logLtvValue(s, eachItemValue);
            totalLTV = totalLTV + eachItemValue;
        }
        return totalLTV;
    }

    private static final String TAG = "ADSDK_LTVManager";

    /**
     * 累加 LTV 并写入本地文件，满足条件时上报事件.
     */
    public static void appendLtv(double ltvValue) {
        // The floor is refreshed on every append, so reportRepeatLtv below uses the current value.
        areaLtv = AdHelper.getInstance().getRevenueFloor();
        String ltvName = "adsdk_statistic_ltv";
        File fileRoot = CacheDirs.getCacheDir();
        // Without a cache directory nothing is stored, and the value passed in is dropped.
        if (fileRoot == null) {
            return;
        }
        File file = new File(fileRoot, ltvName);
        try {
            if (!file.exists()) {
                // The first append starts the file with this value as the total.
                createLtvFile(ltvValue, ltvName, file);
            } else {
                Object text = ObjectFileStore.loadObject(ltvName);
                if (text instanceof String) {
                    String rawJSON = (String) text;
                    SdkLog.logInfo(TAG, " from local file get content    = " + rawJSON);
                    JSONObject localLtvRoot = new JSONObject(rawJSON);
                    // A missing or non-numeric ltv counts as 0, so the total restarts from the new
                    // value.
                    double ltv = localLtvRoot.optDouble("ltv", 0);
                    //更新新的ltv value
                    localLtvRoot.remove("ltv");
                    ltv = ltv + ltvValue;
                    localLtvRoot.put("ltv", ltv);

                    JSONArray limitArray = localLtvRoot.optJSONArray("limit_report");
                    //reportRepeat 事件, 如果不存在这个参数，就把 ltv copy给这个.
                    if (localLtvRoot.optDouble("report_repeat_ltv", 0) == 0) {
                        // ltv already includes this append, so the repeat window starts from the
                        // new total. createLtvFile stores 0 here, so a file's second append takes
                        // this path.
                        localLtvRoot.put("report_repeat_ltv", ltv);
                        SdkLog.logInfo(TAG, " not exists report_repeat_ltv  copy ltv to this param");
                    }
                    // The repeat check runs after the total is updated and before the tier check.
                    // Both edit localLtvRoot before the single save below.
                    if (areaLtv != -1) {
                        reportRepeatLtv(localLtvRoot, ltv);
                    }
                    // When no tiers are stored yet, they are fetched now. If AdHelper still has
                    // none, the key stays missing and the next append tries again. No tier check
                    // runs on this call.
                    if (limitArray == null) {
                        //第一次数据, 没有. 要从服务器拉取
                        saveLimitReport(localLtvRoot);
                    } else {
                        //从服务器拉取到
                        List<Double> localList = parseLimits(limitArray);
                        // Stored limits come first, then server tiers not already present are
                        // appended, so a fetch that failed earlier on either side gets filled in.
                        localList = mergeServerLimits(localList);
                        limitArray = mergeLimits(localLtvRoot, limitArray, localList);
                        // New tiers are appended at the end, so the array is re-sorted ascending
                        // by limit. checkUploadThreshold relies on this order when it compares
                        // each tier with the next.
                        limitArray = AdRecordJson.sortByKey(limitArray, "limit", true);
                        // 检测当前的总体ltv，是否符合上传事件要求.
                        checkUploadThreshold(ltv, limitArray, localLtvRoot);
                    }
                    SdkLog.logInfo(TAG, "\n save to file content  = " + localLtvRoot.toString());
                    // The file is written again on this branch, or rebuilt below when nothing can be
                    // loaded. If the stored content is of some other type, the new revenue is lost.
                    ObjectFileStore.saveObject(localLtvRoot.toString(), ltvName);
                } else if (text == null) {
                    createLtvFile(ltvValue, ltvName, file);
                } else {
                    SdkLog.logInfo(TAG, " from local file read content not string   = " + text.toString());
                }
            }

        } catch (Exception e) {
            // An exception before the save leaves the stored total without this call's revenue.
            e.printStackTrace();
            SdkLog.logVerbose(TAG, "appendLTV2File() exception  message = " + e.getMessage() + "  cause = " + e.getCause());

        }

    }

    /**
     * 是否是facebook 本地化LTV bidding
     */
    private static boolean isFacebookBidding(AdUnit tempValue) {
        // Both conditions are needed. A Facebook unit without bidders uses plain ecpm.
        return tempValue.haveBidders() && (tempValue.getPlatform() == Platform.FACEBOOK);
    }

    /**
     * 检测 是否满足Ltv 事件上传.
     */
    private static void checkUploadThreshold(double totalLTV, JSONArray limitArray, JSONObject localLtvRoot) throws JSONException {

        boolean upload; // 是否已经上传过
        int length = limitArray.length();
        // Tiers are checked from low to high, and at most one is marked per call. Take limits 0.1,
        // 0.5 and 1.0, none uploaded, and a total of 0.6. Tier 0.1 is skipped because 0.6 also
        // passes 0.5. Tier 0.5 is marked because 1.0 is not reached. Skipped lower tiers stay
        // unmarked.
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = limitArray.getJSONObject(i);
            upload = jsonObject.optBoolean("upload", false);
            double limit = jsonObject.optDouble("limit", 0);
            if (!upload && totalLTV >= limit) { //当前ltv已经大于limit关口了，没有上传过时候，也不是最终的关口，就符合上传事件
                int nextIndex = i + 1;
                if (nextIndex < length) {
                    //不是最后一个数据，那就要看后一个限制了，才触发这个上传
                    JSONObject next = limitArray.getJSONObject(nextIndex);
                    double nextLimit = next.optDouble("limit", 0);
                    if (totalLTV >= nextLimit) {
                        continue;
                    }
                }
                //最后一个关口的数据，或者不符合后续的，都在这个时候给上
                jsonObject.put("upload", true);
                SdkLog.logInfo(TAG, "upload threshold totalLTV = " + totalLTV + " limit = " + limit);
                if (getInstallDays() != -1) {
                    // The limit saved here lets mergeLimits mark tiers added later, at or below
                    // it, as already uploaded.
                    saveUploadThreshold(localLtvRoot, limit);
                    uploadLtvEvent(totalLTV, limit);
                } else {
                    SdkLog.logInfo(TAG, " insall days = -1  old user not upload ");
                }
                break;
            }
        }
    }

    /**
     * 获取安装天数档位.
     */
    private static int getInstallDays() {
        // cachedInstallTime is treated as a millisecond timestamp, not a day count. A value of -1
        // means it is not set.
        long installDays = AdHelper.cachedInstallTime;
        if (installDays == -1) {
            // Any value other than -1 from AdConfigStore is used directly as the day count, with
            // no time arithmetic.
            installDays = AdConfigStore.getInstallDays(AdHelper.getApplication2());
            if (installDays == -1) {
                long time = AdHelper.getInstance().getInstallTime();
                if (time == -1) {
                    installDays = -1;
                } else {
                    // 1000*60*60*24 is 86,400,000 ms per day and fits in an int. The division
                    // truncates, so 47 hours count as 1 day.
                    installDays = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60 * 24));
                }
            }
        } else {
            installDays = (int) ((System.currentTimeMillis() - installDays) / (1000 * 60 * 60 * 24));
        }
        if (installDays == -1) {
            return -1;
        }
        // Days are rounded up to a bucket: 0 to 2 give 3, 5 gives 7, 10 gives 14 and 100 gives
        // 120. A count of 180 or more is returned unchanged, so 200 gives 200.
        if (installDays < 3) {
            installDays = 3;
        } else if (installDays < 7) {
            installDays = 7;
        } else if (installDays < 14) {
            installDays = 14;
        } else if (installDays < 30) {
            installDays = 30;
        } else if (installDays < 60) {
            installDays = 60;
        } else if (installDays < 90) {
            installDays = 90;
        } else if (installDays < 120) {
            installDays = 120;
        } else if (installDays < 180) {
            installDays = 180;
        }


        return (int) installDays;
    }

    /**
     * Receives the price list that loadPrices reads from disk. It is called on the executor thread
     * and only with a non-empty list.
     */
    interface PriceCallback {
        void onPricesLoaded(List<Metrics> list);
    }

    /**
     * 新建本地 LTV 文件并写入初始数据.
     */
    private static void createLtvFile(double ltvDailyRevenueValue, String ltvName, File file) throws IOException, JSONException {
        // report_repeat_ltv starts at 0, so the next appendLtv copies the running total into it.
        // No tier check runs on this first write.
        file.createNewFile();
        JSONObject root = new JSONObject();
        root.put("ltv", ltvDailyRevenueValue);
        root.put("report_repeat_ltv", 0);

        // 从服务器读取 ltv档位：
        saveLimitReport(root);

        SdkLog.logInfo(TAG, " save to file content = " + root.toString());
        ObjectFileStore.saveObject(root.toString(), ltvName);

    }



    private static List<Double> parseLimits(JSONArray limitArray) throws JSONException {
        if (limitArray == null) {
            return null;
        }
        List<Double> localList = new ArrayList<>();
        for (int i = 0; i < limitArray.length(); i++) {
            JSONObject jsonObject = limitArray.getJSONObject(i);
            // getDouble throws when an entry has no numeric limit. That ends the whole appendLtv
            // call through its catch.
            localList.add(jsonObject.getDouble("limit"));

        }
        return localList;
    }

    /**
     * 确定 价格Price.   下次网络加载重置，从文件获取.
     */
    public static void loadPrices(final PriceCallback callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = getPriceFileName();

                    Object fileContent = ObjectFileStore.loadObject(fileName);
                    if (fileContent != null) {
                        // A missing file, or a null or empty parse result, skips the callback.
                        List<Metrics> list = AdRecordJson.fromJson(fileContent.toString());
                        if (callback != null && list != null && list.size() > 0) {
                            callback.onPricesLoaded(list);
                        }
                    } else {
                        SdkLog.logInfo(TAG, "getPriceFromFile() not have price");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLog.logVerbose(TAG, "getPriceFromFile()  exception  =" + " " + e.getMessage());
                }

            }
        });


    }

    /**
     * 构建事件的名字.
     *
     * @return grt_al_7_200345
     */
    private static String buildEventName(int days, double ltv) {
        String day = days + "";
        if (!TextUtils.isEmpty(day)) {
            day = day
                    .replaceAll("٠", "0")
                    .replaceAll("١", "1")
                    .replaceAll("٢", "2")
                    .replaceAll("٣", "3")
                    .replaceAll("٤", "4")
                    .replaceAll("٥", "5")
                    .replaceAll("٦", "6")
                    .replaceAll("٧", "7")
                    .replaceAll("٨", "8")
                    .replaceAll("٩", "9");
        }
        // The limit is scaled by 10,000 and 2 is added before truncating. A limit of 0.05 gives
        // about 500 + 2, which truncates to 502, and 7 install days then give grt_al_7_502.
        int value = (int) (ltv * 10000 + 2);
        // Locale.US keeps the formatted digits in ASCII, whatever the device locale.
        return String.format(Locale.US, "grt_al_%d_%s", Integer.valueOf(day), value + "");
    }

    private static boolean containsLimit(JSONArray limitArray, double target) throws JSONException {
        if (limitArray == null) {
            return false;
        }
        for (int i = 0, length = limitArray.length(); i < length; i++) {
            JSONObject jsonObject = limitArray.getJSONObject(i);
            Object temp = jsonObject.get("limit");
            double value = -1;
            // Only Integer and Double values are compared. Any other stored type counts as -1 and
            // matches no target except -1.
            if (temp instanceof Integer) {
                value = ((Integer) temp).intValue();
            } else if (temp instanceof Double) {
                value = (double) temp;
            }
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * ltv 这个事件，去重上报 逻辑.
     * report_repeat_ltv : ltv
     */
    private static void reportRepeatLtv(JSONObject localLtvRoot, double totalLtv) throws JSONException {


        double reportRepeatLtv = localLtvRoot.optDouble("report_repeat_ltv", 0);
        double dis = totalLtv - reportRepeatLtv;
        // Only growth since the baseline counts. With a baseline of 0.20, a total of 0.26 and a
        // floor of 0.05, the gap of 0.06 fires the event. A gap of 0.04 fires nothing and keeps
        // the baseline.
        if (dis > 0) {
            if (dis >= areaLtv) {
                //说明 上报 ltv 事件
                String eventName = "grt_al_" + (int) (areaLtv * 100);
                SdkLog.logInfo(TAG, "========");
                SdkLog.logInfo(TAG, "ltvReportRepeat()  upload evnet  " + eventName + " ,   area_newProductLtv =  " + dis);
                SdkLog.logInfo(TAG, "========");
                AdHelper.getInstance().logEvent(true, eventName, new Bundle(), true);
                // 事件上报后，将 report_repeat_ltv 置为当前 ltv，开始新的累计
                localLtvRoot.remove("report_repeat_ltv");
                // The new baseline is the full current total. In the example, it becomes 0.26, and
                // the 0.01 above the floor is not carried into the next window.
                localLtvRoot.put("report_repeat_ltv", totalLtv);
            }
        }
    }

    private static void logLtvValue(AdUnit tempValue, double eachItemValue) {
        if (eachItemValue != 0) {
            if (isFacebookBidding(tempValue)) {
                SdkLog.logInfo(TAG, " create LTV value ,  adunitid = " + tempValue.getAdUnitId() + "  true_show_statistic = " + tempValue.true_show_statistic + "  fb_bidding ecpm = " + tempValue.facebook_bidding_ltv_ecpm);
            } else {
                SdkLog.logInfo(TAG, " create LTV value ,  adunitid = " + tempValue.getAdUnitId() + "  true_show_statistic = " + tempValue.true_show_statistic + "   ecpm = " + tempValue.ecpm);
            }
        } else {
            // Units that add nothing are logged with only their ecpm.
            SdkLog.logInfo(TAG, "   adunitid = " + tempValue.getAdUnitId() + "  ecpm = " + tempValue.ecpm);
        }
    }

    private static JSONArray mergeLimits(JSONObject localLtvRoot, JSONArray limitArray, List<Double> localList) throws JSONException {
        //使用本地的. 如果本地没有,才去用网络上的.

        double uploadLtvValue = localLtvRoot.optDouble("upload_latest_threshold", -1);


        int size = localList.size();
        for (int i = 0; i < size; i++) {
            double value = localList.get(i);
            if (!containsLimit(limitArray, value)) {
                // 需要添加
                JSONObject object = new JSONObject();
                object.put("limit", value);
                // Tiers at or below the last reported threshold are marked uploaded, so merging
                // server tiers does not report them again. Without a saved threshold (-1), new
                // tiers start unmarked.
                if (uploadLtvValue != -1 && value <= uploadLtvValue) {
                    // 如果有历史的ltv 上传事件，就把里面的事件\
                    // 上传过的标记为upload .
                    // false 就改成true
                    object.put("upload", true);
                } else {
                    object.put("upload", false);
                }
                limitArray.put(object);
            }
        }
        return limitArray;
    }

    /**
     * 第一次先请求到 服务端，然后保存起来.
     */
    private static void saveLimitReport(JSONObject root) throws JSONException {
        // Tiers start unmarked and sorted ascending. When AdHelper has none, root gets no
        // limit_report key.
        List<Double> list = AdHelper.getInstance().getEcpmTiers();
        if (list != null) {
            JSONArray jsonArray = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                JSONObject object = new JSONObject();
                object.put("limit", list.get(i));//LTV limit
                object.put("upload", false);//false 还没有上传
                jsonArray.put(object);
            }

            SdkLog.logInfo(TAG, " put server  ltv_report_limit to local");
            root.put("limit_report", AdRecordJson.sortByKey(jsonArray, "limit", true));
        }
    }

    /**
     * 合并两个参数. 数据清洗.
     */
    private static List<Double> mergeServerLimits(List<Double> localList) {
        //两次相互某一次请求失败，同步时，需要做合并数据
        List<Double> serverList = AdHelper.getInstance().getEcpmTiers();
        // The local list is changed in place and returned. Values already present are skipped, and
        // a null or empty server list leaves the list as it is.
        if (serverList != null && serverList.size() != 0 && localList != null) {
            int size = serverList.size();
            for (int i = 0; i < size; i++) {
                double value = serverList.get(i);
                if (!localList.contains(value)) {
                    localList.add(value);
                }
            }
        }
        return localList;
    }

    public static void savePriceToFile(final List<Metrics> list) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String fileName = getPriceFileName();
                    String parseJson = AdRecordJson.toJson(list);
                    // An empty JSON result is not written, so any earlier price file stays in
                    // place.
                    if (TextUtils.isEmpty(parseJson)) {
                        SdkLog.logInfo(TAG, "savePrice2File()  price null");
                    } else {
                        // This uses the same file name as loadPrices, so the next load returns
                        // this list.
                        boolean b = ObjectFileStore.saveObject(parseJson, fileName);
                        if (b) {
                            SdkLog.logInfo(TAG, "savePrice2File() success  = " + parseJson);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLog.logVerbose(TAG, "savePrice2File() exception   = " + e.getMessage());
                }
            }
        });
    }

    private static String getPriceFileName() {
        return "adsdk_statistic_ad_price";
    }

    /**
     * 存放上传ltv事件
     */
    private static void saveUploadThreshold(JSONObject localLtvRoot, double limit) throws JSONException {
        localLtvRoot.remove("upload_latest_threshold");
        localLtvRoot.put("upload_latest_threshold", limit);

    }

    private static void uploadLtvEvent(double totalLTV, double limit) {
        Bundle bundle = new Bundle();
        // The bundle carries the total, while the event name carries the threshold and the
        // install-day bucket.
        bundle.putString("ad_ltv", totalLTV + "");
        SdkLog.logInfo(TAG, " final realy upload，========= start  =========== ");
        SdkLog.logInfo(TAG, " ad_ltv =  " + totalLTV);
        SdkLog.logInfo(TAG, " threshold =  " + limit);
        SdkLog.logInfo(TAG, " installdays =  " + getInstallDays());
        SdkLog.logInfo(TAG, " event_name =  " + buildEventName(getInstallDays(), limit));
        SdkLog.logInfo(TAG, "final realy upload，========= end =========== ");
        AdHelper.getInstance().logEvent(true, buildEventName(getInstallDays(), limit), bundle, true);
    }


}
