/*
 * Turns the filtered event array into typed event beans, after first merging events from the older
 * active_config.json format into the same array. parseActiveData calls updateOldConfig, which
 * changes the caller's array, then maps each entry's type to an ActiveType and passes the entry to
 * ActiveFactory. Entries with an unknown type, a null factory result or a JSON error are skipped.
 */
package com.minovex.active.config;

import android.content.Context;

import com.minovex.common.log.Logger;

import com.minovex.BuildInfo;
import com.minovex.active.util.ActiveHelper;
import com.minovex.base.CrashReporter;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析所有活动数据所在的JSON文件，将其转换为具体类型的对象列表
 */
public class ActiveDataParser {

    private Context context;

    public ActiveDataParser(Context context) {
        this.context = context;
    }

    private boolean hasLocalConfig() {
        String configPath = FileUtil.getFilePath(context, "active/active_config.json", false);
        return FileUtil.fileExists(configPath);
    }

    /**
     * Converts each old-format event that has not ended to the new field names and appends it
     * after removing any entry with the same id, so the old file's data wins. For example, an
     * unexpired old activeId 7 turns ids [3, 7] into [3, converted 7]. When called from the
     * fetcher, appended items have skipped its version check, time check and resource download.
     */
    private void updateOldConfig(JSONArray filtered) {
        if (!hasLocalConfig()) {
            return;
        }
        String localPath = FileUtil.getFilePath(context, "active/active_config.json", false);
        if (localPath == null) {
            return;
        }
        File configFile = new File(localPath);
        String localJson = FileUtil.readFileToString(configFile);
        try {
            JSONArray oldConfigArray = new JSONArray(localJson);

            int updateCount = 0;

            for (int i = 0; i < oldConfigArray.length(); i++) {
                JSONObject oldItem = oldConfigArray.getJSONObject(i);
                long currentTime = System.currentTimeMillis();
                long activeNoticeTime = oldItem.optLong("activeNoticeTime");
                long activeBeginTime = oldItem.optLong("activeBeginTime");
                long activeWillEndTime = oldItem.optLong("activeWillEndTime");
                long activeEndTime = oldItem.optLong("activeEndTime");

                // An old event is dropped only after its end time; one that has not yet begun is
                // still carried over.
                if (currentTime > activeEndTime) {
                    continue;
                }

                JSONObject newItem = new JSONObject();
                List<Integer> needRemove = new ArrayList<>();
                for (int j = 0; j < filtered.length(); j++) {
                    int oldActiveId = oldItem.optInt("activeId");
                    JSONObject newActiveData = filtered.optJSONObject(j);
                    int newActiveId = newActiveData.optInt("id");

                    if (newActiveId == oldActiveId) {
                        needRemove.add(j);
                    }
                }

                for (Integer integer : needRemove) {
                    filtered.remove(integer);
                }

                newItem.put("id", oldItem.optInt("activeId"));
                newItem.put("android_min_version", ActiveHelper.getVersionForCode(oldItem.optInt("minAppVersion")));
                newItem.put("will_start_at", activeNoticeTime);
                newItem.put("release_start_at", activeBeginTime);
                newItem.put("will_end_at", activeWillEndTime);
                newItem.put("release_end_at", activeEndTime);
                newItem.put("type", oldItem.optString("activeType"));

                filtered.put(newItem);
                Logger.debug("ActiveManager", "updateOldConfig content : "
                        + newItem.toString());
                updateCount++;
            }

            // The old file is deleted only when it held no unexpired events.
            if (updateCount == 0) {
                FileUtil.deleteFile(configFile);
            }

        } catch (Exception e) {
            // A read or parse failure stops the merge, but changes already made to the array
            // remain.
            Logger.debug("ActiveManager", "ParseRemoteConfig updateOldConfig fail : " + e.getMessage());
            e.printStackTrace();
        }
    }

    public List<ActiveInfoBean> parseActiveData(JSONArray filtered) {

        updateOldConfig(filtered);

        Logger.debug("ActiveManager", "parseActiveData begin");
        List<ActiveInfoBean> items = new ArrayList<>();
        for (int i = 0; i < filtered.length(); i++) {
            try {
                JSONObject json = filtered.getJSONObject(i);
                int activeId = json.optInt("id");
                String sType = json.optString("type");
                // Per-entry logging happens only in test builds.
                if (BuildInfo.isTestBuild()) {
                    Logger.debug("ActiveManager", "parseActiveData activeId : " + activeId + " activeType : " + sType);
                }
                ActiveType activeType = ActiveType.stringToType(sType);
                if (activeType == null) {
                    continue;
                }

                ActiveInfoBean infoBean = ActiveFactory.create(activeType, context, json);
                if (infoBean != null) {
                    items.add(infoBean);
                }
            } catch (JSONException e) {
                // A JSON error skips this entry, is reported, and the loop continues with the next
                // one.
                CrashReporter.getInstance().recordError(new Throwable("ParseRemoteConfig parseActiveData ", e));
                e.printStackTrace();
            }
        }
        return items;
    }
}
