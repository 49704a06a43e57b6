/*
 * Loads the event list from a local cache file and then from the server, and turns each copy into
 * a list of event beans on an IO thread. fetchActiveConfig emits the cached JSON first, if there
 * is any, and then the server's list, so a subscriber can receive two results. Each emitted string
 * runs the same chain: parseRemoteConfig keeps entries whose time window or end dialog applies and
 * whose version is supported, loadActiveResources finds or downloads each entry's resources,
 * unzipActiveResources keeps entries whose resources are ready, and parseActiveList builds the
 * beans. All steps share the active/ folder under the app's file path.
 */
package com.minovex.active.config;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.minovex.common.log.Logger;

import com.minovex.BuildInfo;
import com.minovex.active.ui.dialog.ActiveDialogHelper;
import com.minovex.active.util.ActiveDownloader;
import com.minovex.active.util.ActiveHelper;
import com.minovex.base.CrashReporter;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责从网络或本地加载原始 JSON 数据，执行解析和生成活动对象
 */
public class ActiveConfigFetcher {

    /**
     * Used to resolve file paths and handed on to the downloader, the unzip helper and the data
     * parser.
     */
    private Context context;

    public ActiveConfigFetcher(Context context) {
        this.context = context;
    }

    /**
     * A new parser is built for each call, and it may merge entries from the older config file
     * into this array before building the beans.
     */
    private List<ActiveInfoBean> parseActiveList(JSONArray jsonArray) {
        return new ActiveDataParser(context).parseActiveData(jsonArray);
    }

    /**
     * Deletes each subfolder of active/ whose name is not the id of some kept entry, so resources
     * of dropped events are removed, while plain files such as the cached config stay. For
     * example, with folders 12 and 15 and kept ids [12], folder 15 is deleted, and with no kept
     * entries every folder goes. Returns without deleting anything if the folder path is missing
     * or cannot be listed.
     */
    private void deleteStaleActiveFiles(JSONArray filtered) {
        String dirPath = FileUtil.getFilePath(context, "active/", false);
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return;
        }
        File[] listFiles = dir.listFiles();
        if (listFiles == null) {
            return;
        }

        for (File file : listFiles) {
            if (file.isDirectory()) {
                String fileName = file.getName();
                boolean needDelete = true;
                for (int i = 0; i < filtered.length(); i++) {
                    JSONObject json = filtered.optJSONObject(i);
                    int activeId = json.optInt("id");
                    Logger.debug("ActiveManager", "use : " + activeId + " delete : " + fileName);
                    if (fileName.equals(String.valueOf(activeId))) {
                        needDelete = false;
                    }
                }

                if (needDelete) {
                    Logger.debug("ActiveManager", "delete : "
                            + file.getName());
                    FileUtil.deleteFile(file);
                }
            }
        }
    }

    /**
     * Maps each kept entry to a ready folder or a newly downloaded file. An existing active/<id>
     * folder is reused even if the event has ended, so no download repeats. Otherwise entries
     * whose will_end_at (already in milliseconds from parseRemoteConfig) has passed, or whose
     * download returns null, are left out. ArrayMap orders keys by hash code, so later steps see
     * entries in that order, not in list order.
     */
    private ArrayMap<JSONObject, File> loadActiveResources(JSONArray filtered) {
        ArrayMap<JSONObject, File> files = new ArrayMap<>();
        for (int i = 0; i < filtered.length(); i++) {
            JSONObject json;
            try {
                // A non-object element is skipped instead of aborting the remaining entries.
                json = filtered.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            File dir = null;
            int activeId = json.optInt("id");

            String dirPath = FileUtil.getFilePath(context, "active/" + activeId, false);
            if (dirPath != null) {
                File f = new File(dirPath);
                if (f.exists()) {
                    dir = f;
                    files.put(json, dir);
                    Logger.debug("ActiveManager", "FetchRemoteActiveConfig loadActiveResource file already exists"
                            + " activeId : " + activeId);
                    continue;
                }
            }
            String zip = json.optString("resource_zip");

            long willEndAt = json.optLong("will_end_at");
            // 活动已经结束
            if (System.currentTimeMillis() >= willEndAt) {
                continue;
            }

            File temp = ActiveDownloader.downloadZip(zip, activeId, context);
            if (temp == null) {
                Logger.debug("ActiveManager", "FetchRemoteActiveConfig download false : "
                        + activeId);
            } else {
                dir = temp;
                files.put(json, dir);
            }
        }

        return files;
    }

    /**
     * Entries missing any of the four times (marked by -1) are dropped. An entry is kept when the
     * current time lies in [will_start_at, release_end_at) or its end dialog is still due, and
     * when its android_min_version is supported. Kept entries get their time fields rewritten as
     * millisecond values. Example: with start 1000 and release end 5000, the entry is kept at
     * 4999, but at 5000 only if the end dialog is due.
     */
    private JSONArray parseRemoteConfig(String localJson) {

        JSONArray filtered = new JSONArray();
        Logger.debug("ActiveManager", "FetchRemoteActiveConfig parseRemoteConfig json : " + localJson);
        try {
            //1.时间过滤
            JSONArray list = new JSONArray(localJson);
            Logger.debug("ActiveManager", "FetchRemoteActiveConfig parseRemoteConfig list : " + list.toString());
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);
                long willStartAt = ActiveHelper.getTimeMillis("will_start_at", jsonObject);
                long willEndAt = ActiveHelper.getTimeMillis("will_end_at", jsonObject);
                long releaseStartAt = ActiveHelper.getTimeMillis("release_start_at", jsonObject);
                long releaseEndAt = ActiveHelper.getTimeMillis("release_end_at", jsonObject);
                int activeId = jsonObject.optInt("id");
                String androidVersion = jsonObject.optString("android_min_version");

                if (willStartAt == -1 || willEndAt == -1 ||
                        releaseStartAt == -1 || releaseEndAt == -1) {
                    continue;
                }

                long cur = System.currentTimeMillis();
                boolean isActive = cur >= willStartAt && cur < releaseEndAt;
                if (isActive || ActiveDialogHelper.shouldShowOverDialog(activeId)) {
                    //当前时间处于活动时间段内 || 需求弹出过活动结束弹窗
                    if (!ActiveHelper.isVersionSupported(androidVersion)) {
                        continue;
                    }
                    //2.解析整合数据，将  will_start_at, release_start_at, will_end_at, release_end_at更改为对应的时间戳毫秒
                    jsonObject.put("will_start_at", willStartAt);
                    jsonObject.put("release_start_at", releaseStartAt);

                    jsonObject.put("will_end_at", willEndAt);
                    jsonObject.put("release_end_at", releaseEndAt);
                    filtered.put(jsonObject);
                }
            }

            //3.清理本地无效文件
            deleteStaleActiveFiles(filtered);
        } catch (Exception e) {
            // A parse error stops the loop and skips the stale-folder cleanup, but entries kept
            // before the error are still returned.
            e.printStackTrace();
            Logger.debug("ActiveManager", "FetchRemoteActiveConfig parseRemoteConfig error : " + e.getMessage());
            CrashReporter.getInstance().recordError(e);
        }

        // An empty array is returned rather than null, so the later steps simply produce an empty
        // list.
        if (filtered.length() == 0) {
            Logger.debug("ActiveManager", "FetchRemoteActiveConfig parseRemoteConfig have no appropriate active to show");
        }

        return filtered;
    }

    /**
     * Returns null when the storage path cannot be resolved; otherwise the result of
     * FileUtil.readFileToString is passed straight through.
     */
    @Nullable
    private String readLocalConfig() {
        String localPath = FileUtil.getFilePath(context, "active/new_active_config.json", false);
        if (localPath == null) {
            return null;
        }
        File file = new File(localPath);
        String localJson = FileUtil.readFileToString(file);
        return localJson;
    }

    /**
     * A zip is extracted for its id and the entry is kept only on success, while a value that is
     * not a zip, such as an existing folder from loadActiveResources, is kept as is. An exception
     * ends the loop and returns the entries collected so far.
     */
    private JSONArray unzipActiveResources(ArrayMap<JSONObject, File> pairs) {
        JSONArray add = new JSONArray();
        try {
            for (int i = 0; i < pairs.size(); i++) {
                JSONObject k = pairs.keyAt(i);
                int activeId = k.optInt("id");
                File v = pairs.get(k);
                if (FileUtil.isZipFile(v)) {
                    if (FileUtil.unzipActiveResource(v, activeId, context)) {
                        Logger.debug("ActiveManager", "unzipActiveResource for success : " + activeId);
                        add.put(k);
                    } else {
                        Logger.debug("ActiveManager", "unzipActiveResource for fail : " + activeId);
                    }
                } else {
                    add.put(k);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("ActiveManager", "unzipActiveResource for error : " + e.getMessage());
        }
        return add;
    }

    /**
     * Re-parses the string as a JSON array before writing, so text that is not an array returns
     * false. A true result requires a successful write, and only then does the caller store the
     * etag.
     */
    private boolean writeConfigFile(String json) {
        try {
            JSONArray list = new JSONArray(json);
            String configPath = FileUtil.getFilePath(context, "active/new_active_config.json", false);
            if (configPath == null) {
                return false;
            }
            File file = FileUtil.createFile(configPath);
            if (FileUtil.writeToFile(file, list, false)) {
                Logger.debug("ActiveManager", "writeConfigFile success size: " + list.length());
                return true;
            }

            Logger.debug("ActiveManager", "writeConfigFile false");
        } catch (Exception e) {
            CrashReporter.getInstance().recordError(new Throwable("FetchActiveRemoteConfig writeConfigFile error : ", e));
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Cold Observable: each subscription repeats the file read and the network request. It is
     * subscribed on Schedulers.io() because the request uses the blocking execute().
     */
    public Observable<List<ActiveInfoBean>> fetchActiveConfig() {

        return Observable.<String>create(emitter -> {
            // 读取本地缓存
            try {
                String localJson = readLocalConfig();
                // Emitting the cache first lets subscribers show cached events before the server
                // answers.
                if (localJson != null) {
                    emitter.onNext(localJson);
                }
                Logger.debug("ActiveManager", "local data : " + localJson);

                // 网络更新数据文件
                Call call = ActiveDownloader.createCall(BuildInfo.getPrimarySecret() + "/activity");
                Response response = call.execute();
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    String tag = response.header("etag");
                    String remote = body.string();
                    JSONObject json = new JSONObject(remote);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // Only data.list is used; without it nothing more is emitted and the
                        // stream completes with just the cached result, if any.
                        JSONArray jsonArray = data.optJSONArray("list");
                        if (jsonArray != null) {
                            Logger.debug("ActiveManager", "remote data fetch success : " + localJson);
                            localJson = jsonArray.toString();
                            emitter.onNext(localJson);
                            //写入本地文件
                            if (writeConfigFile(localJson)) {
                                // The etag is stored under the same URL used for the request, and
                                // only after the new list was written.
                                Prefs.getInstance().putString(BuildInfo.getPrimarySecret() + "/activity", tag);
                            }
                        }
                    }
                } else {
                    Logger.debug("ActiveManager", "remote data fetch fail : " + response.message());
                    // The failed response is closed here; on success the body was consumed by
                    // string().
                    response.close();
                }
                emitter.onComplete();
            } catch (Exception e) {
                Logger.debug("ActiveManager", "fetch remote error : " + e.getMessage());
                e.printStackTrace();
                // An error after the cached emission still reaches onError, so a subscriber may
                // get one result and then an error.
                emitter.onError(e);
            }
        })
                // 解析原始数据
                .subscribeOn(Schedulers.io())
                .map(localJson -> parseRemoteConfig(localJson))
                .map(jsonArray -> loadActiveResources(jsonArray))
                .map(pairs -> unzipActiveResources(pairs))
                .map(add -> parseActiveList(add));
    }
}
