/*
 * Builds a grouped-event bean whose chapters are read from each page folder's trip_config.json and
 * active_question.json. parseJson calls parseTripLevelView for each folder, drops folders that
 * fail, then gives chapters titles from the bean's JSON data and subtitles from its tags. Each
 * level's layout, colors and icon paths go into ActiveLevelBean fields whose setter names differ
 * from the config keys.
 */
package com.minovex.active.config;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.common.log.Logger;

import com.minovex.business.active.bean.ActiveChapterBean;
import com.minovex.business.active.bean.ActiveGroupBean;
import com.minovex.business.active.bean.ActiveGroupInfoBean;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TripLevelLoader extends ActiveParser {

    public TripLevelLoader(Context context) {
        super(context);
    }

    /**
     * Returns null when the config is empty, lacks viewList or backgroundView, or fails to parse;
     * otherwise it returns one chapter with a background of the given width and height and one
     * level per view entry. Question i from active_question.json is attached to level i, and a
     * level without a matching question is logged and still added.
     */
    private ActiveChapterBean parseTripLevelView(File tripDir, File configFile) {
        // Icon paths are built as <active folder>/<activeId>/name, for example
        // .../active/12/active_trip_lock.png for id 12.
        String dirPath = FileUtil.getFilePath(context, "active", false);
        try {
            String json = FileUtil.readFileToString(configFile);
            if (TextUtils.isEmpty(json)) {
                Logger.debug("ActiveManager", "ParseRemoteConfig TripLevelViewBean is Fail, local view config is null");
                return null;
            }
            List<ActiveLevelBean> levelBeans = new ArrayList<>();
            JSONObject config = new JSONObject(json);
            JSONArray jsonArray = config.optJSONArray("viewList");
            if (jsonArray == null) {
                Logger.debug("ActiveManager", "ParseRemoteConfig TripLevelViewBean is Fail, jsonArray is null");
                return null;
            }

            List<ActiveQuestionBean> activeQuestionBeans = parseQuestions(new File(tripDir, "active_question.json"));

            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {

                JSONObject jsonData = jsonArray.getJSONObject(i);
                ActiveLevelBean item = new ActiveLevelBean();
                int levelId = jsonData.optInt("levelId", 0);
                item.setQuestionId(levelId);

                // The percent values default to 0 and are kept in score fields: left in
                // targetScore, top in currentScore, size in bestScore.
                float leftPercent = (float) jsonData.optDouble("leftPercent", 0d);
                float topPercent = (float) jsonData.optDouble("topPercent", 0d);
                float sizePercent = (float) jsonData.optDouble("sizePercent", 0d);
                item.setTargetScore(leftPercent);
                item.setCurrentScore(topPercent);
                item.setBestScore(sizePercent);

                // Colors go into text fields: background into title, progress into imageUrl, inner
                // circle into subtitle, and text color further down into hint.
                String backgroundColor = jsonData.optString("backgroundColor");
                item.setTitle(backgroundColor);

                String progressColor = jsonData.optString("progressColor");
                item.setImageUrl(progressColor);

                String innerCircleColor = jsonData.optString("innerCircleColor");
                item.setSubtitle(innerCircleColor);

                double innerCircleSizePercent = jsonData.optDouble("innerCircleSizePercent", 0.8d);
                item.setRate((float)innerCircleSizePercent);
                item.setText(String.format("%s/%s/active_trip_lock.png", dirPath, activeId));
                item.setTip(String.format("%s/%s/question_finish_icon.png", dirPath, activeId));

                String textColor = jsonData.optString("textColor");
                item.setHint(textColor);
                // optDouble without a fallback gives NaN when textSize is missing, and that NaN is
                // stored in ratio.
                double textSize = jsonData.optDouble("textSize");
                item.setRatio((float)textSize);


                if (activeQuestionBeans == null || i >= activeQuestionBeans.size()) {
                    String tipInfo = "ParseRemoteConfig activeQuestionBeans array error " + tripDir.getName();
                    if (activeQuestionBeans != null) {
                        tipInfo = tipInfo + " index:" + i + " question size:" + activeQuestionBeans.size();
                    }
                    Logger.error("ActiveManager", tipInfo);

                } else {
                    ActiveQuestionBean activeQuestionBean = activeQuestionBeans.get(i);
                    item.setQuestion(activeQuestionBean);
                }
                levelBeans.add(item);
            }

            // Without a backgroundView the levels built above are discarded and no chapter is
            // returned.
            JSONObject jsonBack = config.optJSONObject("backgroundView");
            if (jsonBack == null) {
                Logger.debug("ActiveManager", "ParseRemoteConfig TripLevelViewBean is Fail, backgroundView is null");
                return null;
            }

            int width = jsonBack.optInt("width");
            int height = jsonBack.optInt("height");
            File imageFile = new File(tripDir, "active_activity_background.jpg");
            String imagePahe = imageFile.getAbsolutePath();
            String imageInfo = "imagePahe:" + imagePahe;
            ActiveGroupBean background = new ActiveGroupBean(width, height);
            background.setImagePath(imagePahe);

            ActiveChapterBean item = new ActiveChapterBean();
            item.setGroup(background);
            item.setItems(levelBeans);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("ActiveManager", "ParseRemoteConfig TripLevelViewBean is Fail, " + e.getMessage());
        }

        return null;
    }

    @Override
    protected ActiveInfoBean newActiveBean() {
        return new ActiveGroupInfoBean();
    }

    /**
     * Folders whose config fails give no chapter, so there can be fewer chapters than page
     * folders, and titles and tags are matched to the chapters that remain.
     */
    @Override
    protected void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);

        // 读取资源并解析JSON
        File[] imageDirs = pageFiles;

        ActiveGroupInfoBean activeGroupInfoBean = ((ActiveGroupInfoBean) activeBean);
        List<ActiveChapterBean> tripLevelBeans = new ArrayList<>();
        JSONArray jsonData = activeGroupInfoBean.getJsonData();
        for (File tripDir : imageDirs) {
            File configFile = new File(tripDir, "trip_config.json");
            ActiveChapterBean item = parseTripLevelView(tripDir, configFile);
            if (item != null) {
                tripLevelBeans.add(item);
            }
        }
        activeGroupInfoBean.setGroups(tripLevelBeans);

        if (jsonData != null) {
            // Titles are assigned from the end: the last chapter gets the last JSON entry, and
            // chapters left once entries run out get entry 0. For example, 3 chapters with
            // ["A","B"] get A, A, B, and 2 chapters with ["A","B","C"] get B, C.
            int jsonDataIndex = jsonData.length() - 1;
            for (int i = tripLevelBeans.size() - 1; i >= 0; i--) {
                ActiveChapterBean tripLevel = tripLevelBeans.get(i);
                String title = jsonData.optString(0);
                if (jsonDataIndex >= 0) {
                    title = jsonData.optString(jsonDataIndex);
                }

                jsonDataIndex--;
                tripLevel.setTitle(title);
            }
        }

        // 显示阶段标题
        List<String> tags = activeBean.getTags();
        // Tags are matched from the front, and chapters beyond the tag count get no subtitle here.
        for (int i = 0; i < tripLevelBeans.size(); i++) {
            ActiveChapterBean item = tripLevelBeans.get(i);
            if (i < tags.size()) {
                item.setSubtitle(tags.get(i));
            }
        }
    }

    /**
     * Uses every page folder, with no page-count limit as in the dialog loader.
     */
    @Override
    public File[] getPageFiles() {
        File[] files = super.getPageFiles();
        return files;
    }
}
