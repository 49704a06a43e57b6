/*
 * Fetches questionnaire JSON at most once per day and publishes it through LiveData.
 * fetchQuestionnaire must run first, because it sets the preferences, LiveData and cache file that
 * postData and markSubmitted use. With no network, or when a request was already made today, it
 * parses the cached file. Otherwise it downloads from Firebase Storage into a temp file, copies
 * that to the cache, and parses and posts it. A failed download or any setup exception falls back
 * to the cache, and postData posts null for questionnaires already marked submitted.
 */
package com.minovex.business.questionnaire;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.minovex.BuildInfo;
import com.minovex.adsdk.NetworkUtil;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.FileUtil;
import com.minovex.common.utils.ThreadPool;

import java.io.File;

import com.minovex.common.log.Logger;

/**
 * 问卷调查管理
 */
public class QuestionnaireManager {

    /**
     * Replaced on every fetch, so observers attached to an earlier instance never see later
     * results; getDataLiveData returns null before the first fetch.
     */
    private MutableLiveData<QuestionnaireData> dataLiveData;
    private File cacheFile;
    private Prefs preferences;


    public static QuestionnaireManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static QuestionnaireManager INSTANCE = new QuestionnaireManager();
    }


    public LiveData<QuestionnaireData> getDataLiveData() {
        return dataLiveData;
    }

    public void fetchQuestionnaire(Context context, Prefs preferences) {
        this.preferences = preferences;
        dataLiveData = new MutableLiveData<>();
        cacheFile = new File(context.getCacheDir(), "survey");
        //没有网络 用上一次缓存
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.log("QuestionnaireManager", "not net work use local cache data");
            loadCacheAsync(cacheFile);
            return;
        }

        //配置
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference rootReference = storage.getReference();
        try {
            //是否有同一天读取过
            long lastRequestTime = preferences.getLong("questionnaire_last_request_time", 0L);
            //如果是今天 走缓存
            if (DateUtil.isToday(lastRequestTime)) {
                // The stored time defaults to 0 when never written, which is not today, so a first
                // call goes on to the download.
                Logger.log("QuestionnaireManager", "to day is load, use local cache");
                loadCacheAsync(cacheFile);
                return;
            }

            //文件路径
            String lang = context.getString(R.string.languageCode);
            String fileName = String.format("survey_%s", lang);
            // For language code en in a non-test build this gives release/survey/survey_en.json.
            String remotePath = String.format("%s/survey/%s.json", !BuildInfo.isTestBuild() ? "release" : "debug", fileName);
            StorageReference reference = rootReference.child(remotePath);

            //加载
            File tmpFile = File.createTempFile(fileName, "json");
            if (BuildInfo.isTestBuild()) {
                Logger.log("QuestionnaireManager", "begin load");
            }
            FileDownloadTask task = reference.getFile(tmpFile);


            task.addOnSuccessListener(taskSnapshot -> {
                // Copying, parsing, deleting and the time write run on the pool; the time is
                // recorded whether or not parsing produced data, so no new download is tried until
                // another day.
                ThreadPool.execute(() -> {
                    Logger.log("QuestionnaireManager", "load success");
                    //加载完成 存一份缓存数据
                    FileUtil.copyFile(tmpFile, cacheFile);
                    // The cache copy was made first, so later offline or same-day calls read this
                    // download.
                    postData(parseCachedData(tmpFile));
                    //解析完成 删除
                    FileUtil.deleteFile(tmpFile);

                    //存入最后一次加载的时间
                    preferences.putLong("questionnaire_last_request_time", System.currentTimeMillis());

                });
            });
            // On failure the cache is parsed instead and the temp file is removed.
            task.addOnFailureListener(e -> {
                if (BuildInfo.isTestBuild()) {
                    e.printStackTrace();
                    Logger.log("QuestionnaireManager", "load file error:" + e.getMessage());
                }
                //加载失败 走缓存
                loadCacheAsync(cacheFile);
                //清除当前文件
                FileUtil.deleteFile(tmpFile);
            });
        } catch (Exception e) {
            // Reached when createTempFile or any other setup step throws before the download
            // starts; the cache is used instead.
            if (BuildInfo.isTestBuild()) {
                e.printStackTrace();
                Logger.log("QuestionnaireManager", "init error:" + e.getMessage());
            }
            //下载流程报错了 走缓存
            loadCacheAsync(cacheFile);


        }

    }

    private void loadCacheAsync(File cacheFile) {
        // Parsing runs on the pool, and postValue hands the result to the main thread.
        ThreadPool.execute(
                () -> {
                    postData(parseCachedData(cacheFile));
                }
        );
    }

    /**
     * Returns null for null or empty text and for any read or JSON error, so callers only need a
     * null check.
     */
    private QuestionnaireData parseCachedData(File cacheFile) {

        try {
            String str = FileUtil.readFileToString(cacheFile);
            if (TextUtils.isEmpty(str)) {
                Logger.log("QuestionnaireManager", "getData fail file is null ");
                return null;
            }
            Gson gson = new Gson();
            QuestionnaireData data = gson.fromJson(str, QuestionnaireData.class);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("QuestionnaireManager", "getData error:" + e.getMessage());
            return null;
        }
    }

    void postData(QuestionnaireData data) {
        if (data == null) {
            dataLiveData.postValue(null);
            return;
        }
        String key = String.format("questionnaire_submit_%s", data.getId());
        // A questionnaire already answered is published as null, so it is not offered again.
        if (preferences.getBoolean(key, false)) {
            dataLiveData.postValue(null);
            return;
        }
        dataLiveData.postValue(data);
    }


    /**
     * Only affects later postData calls; a value already posted stays in the LiveData. Needs
     * fetchQuestionnaire to have set preferences first.
     */
    public void markSubmitted(String id) {
        String key = String.format("questionnaire_submit_%s", id);
        preferences.putBoolean(key, true);

    }

}
