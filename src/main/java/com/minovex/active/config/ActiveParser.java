/*
 * Turns one event's JSON entry, plus the files unpacked for it under the app's active folder, into
 * an ActiveInfoBean. A subclass supplies the empty bean through newActiveBean, which the
 * constructor calls. parseJson then derives the event folder from the JSON id, finds the page
 * folders, reads the localized strings, style colors and each page's questions, and stores the
 * paths of the event's images. getActiveBean returns that same bean.
 */
package com.minovex.active.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ActiveParser {

    protected ActiveInfoBean activeBean;
    protected Context context;
    protected File[] pageFiles;
    /**
     * parseJson sets activeId and dirPath, and getPageFiles builds its folder from both.
     */
    protected int activeId;
    protected String dirPath;

    /**
     * newActiveBean runs here, before any subclass constructor body, so it cannot depend on fields
     * the subclass sets.
     */
    public ActiveParser(Context context) {
        this.context = context;
        activeBean = newActiveBean();
    }

    /**
     * Returns the three color objects of style.json under their own keys, or null. getJSONObject
     * throws when any key is missing, and the catch turns that into null, so a partial map is
     * never returned. The error is logged only in test builds.
     */
    @Nullable
    private ArrayMap<String, JSONObject> parseColors(String styleJsonPath) {
        if (TextUtils.isEmpty(styleJsonPath)) {
            return null;
        }
        ArrayMap<String, JSONObject> colorsMap = new ArrayMap<>();
        try {
            File f = new File(styleJsonPath);
            String jsonString = FileUtil.readFileToString(f);
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject content = new JSONObject(jsonString);
            JSONObject perfectionTitleColors = content.getJSONObject("dialogTitleColors");
            JSONObject guideCancelButtonColors = content.getJSONObject("entrancePlayButtonColors");
            JSONObject iconTitleColors = content.getJSONObject("entranceTitleColors");
            colorsMap.put("dialogTitleColors", perfectionTitleColors);
            colorsMap.put("entrancePlayButtonColors", guideCancelButtonColors);
            colorsMap.put("entranceTitleColors", iconTitleColors);
            return colorsMap;
        } catch (Exception e) {
            if (BuildInfo.isTestBuild()) {
                Logger.log("ActiveManager", "parseActiveColor error " + e.getMessage());
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads path/<languageCode>/active_language.json, with the code taken from the current
     * resources, and falls back to the en folder when that file is absent. The file is an array of
     * key and value objects. A later duplicate key overwrites an earlier one, and any read or
     * parse failure returns null.
     */
    @Nullable
    private ArrayMap<String, String> parseLanguage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String languageCode = "/" + context.getResources().getString(R.string.languageCode) + "/";
        String languageFilePath = path + languageCode + "active_language.json";
        File languageFile = new File(languageFilePath);

        if (!languageFile.exists()) {
            languageFilePath = path + "/en/active_language.json";
            languageFile = new File(languageFilePath);
        }

        ArrayMap<String, String> stringMap = new ArrayMap<>();
        try {
            String jsonData = FileUtil.readFileToString(languageFile);
            JSONArray array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                stringMap.put(obj.optString("key"), obj.optString("value"));
            }
            return stringMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ActiveInfoBean getActiveBean() {
        return activeBean;
    }

    protected void parseJson(JSONObject jsonObject) {
        // A missing id reads as 0. With an id of 7, every asset path below is dirPath plus
        // "7/...", such as dirPath + "7/style.json".
        dirPath = FileUtil.getFilePath(context, "active", false) + "/";
        activeId = jsonObject.optInt("id");
        String activeOverImgPath = dirPath + activeId + "/active_over_dialog.png";
        String countTimeBg = dirPath + activeId + "/coming_soon_countTime_bg.png";
        String countTimeImg = dirPath + activeId + "/coming_soon_countTime_img.png";
        String comingSoonImg = dirPath + activeId + "/coming_soon_img.png";
        String rightViewImg = dirPath + activeId + "/coming_full_screen_img.png";
        String styleJsonPath = dirPath + activeId + "/style.json";
        String languagePath = dirPath + activeId + "/active_language";
        String comingDialog = dirPath + activeId + "/coming_dialog.png";
        String comingFullScreen = dirPath + activeId + "/coming_full_screen_img.png";
        String activeGuide = dirPath + activeId + "/active_guide.png";

        JSONArray rewardsJsonArr = jsonObject.optJSONArray("medal_icons");

        // Needs dirPath and activeId to be assigned above.
        pageFiles = getPageFiles();
        ArrayMap<String, String> languageMap = parseLanguage(languagePath);
        ArrayMap<String, JSONObject> colorsMap = parseColors(styleJsonPath);
        List<List<ActiveQuestionBean>> pageQuestions = new ArrayList<>();
        List<String> imageTags = new ArrayList<>();
        // Page i reads gv[i], so there must be at least one group entry per page folder.
        String[] gv = AbTestConfig.getInstance().getQuestionGroups(activeId);
        for (int i = 0; i < pageFiles.length; i++) {
            File pageFolder = pageFiles[i];
            String v = gv[i];
            // When v is "2" this tries active_question2.json and then active_question.json. If
            // neither exists, parseQuestions adds null for that page.
            File questionsFile = new File(pageFolder, "active_question" + v + ".json");
            if (!questionsFile.exists()) {
                questionsFile = new File(pageFolder, "active_question.json");
            }
            pageQuestions.add(parseQuestions(questionsFile));
            // Trophy paths stay index-aligned with the question lists.
            imageTags.add(pageFolder.getAbsolutePath() + "/active_trophy_img.png");
        }

        activeBean.setQuestionGroups(pageQuestions);
        activeBean.setTags(imageTags);
        activeBean.setJsonData(rewardsJsonArr);
        activeBean.setDescription(dirPath);
        activeBean.setLastTime(jsonObject.optLong("release_end_at"));
        activeBean.setEndTime(jsonObject.optLong("release_start_at"));
        activeBean.setBeginTime(jsonObject.optLong("will_start_at"));
        activeBean.setSubjectType(jsonObject.optString("theme"));
        activeBean.setIndex(jsonObject.optInt("id"));
        activeBean.setType(jsonObject.optString("type"));
        activeBean.setNote(comingSoonImg);
        activeBean.setSubtitle(countTimeImg);
        activeBean.setNote(comingSoonImg);
        activeBean.setLabel(activeOverImgPath);
        activeBean.setExtraJsonMap(colorsMap);
        activeBean.setImageUrl(comingDialog);
        activeBean.setStrings(languageMap);
        activeBean.setSummary(countTimeBg);
        activeBean.setRemark(activeGuide);
        activeBean.setIconUrl(comingFullScreen);
        activeBean.setHint(rightViewImg);
    }

    /**
     * Returns a folder's jpg and png paths whose base names are integers, in ascending numeric
     * order because SparseArray keeps its keys sorted: 10.png, 2.png and 1.jpg come back as 1, 2,
     * 10. A repeated number keeps the file listed last. A non-integer base name makes parseInt
     * throw NumberFormatException. An empty, unlistable or non-directory path gives null.
     */
    @Nullable
    protected List<String> listImages(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        List<String> imagePath = new ArrayList<>();
        File file = new File(path);
        SparseArray<String> map = new SparseArray<>();
        if (file.isDirectory()) {
            File[] images = file.listFiles();
            if (images == null) {
                return null;
            }

            for (File image : images) {
                String name = image.getName();
                String extension = FileUtil.getFileExtension(image);
                if ("jpg".equals(extension) || "png".equals(extension)) {
                    String baseName = FileUtil.getFileBaseName(image);
                    if (!TextUtils.isEmpty(baseName)) {
                        map.put(Integer.parseInt(baseName), path + "/" + name);
                    }
                }
            }
        } else {
            return null;
        }

        for (int i = 0; i < map.size(); i++) {
            imagePath.add(map.get(map.keyAt(i)));
        }

        return imagePath;
    }

    protected abstract ActiveInfoBean newActiveBean();

    /**
     * Children named page_ are sorted by string comparison, so page_10 comes before page_2. With
     * none, or with an unlistable folder, the event folder itself is the single page, so the
     * result is never empty.
     */
    public File[] getPageFiles() {
        String path = dirPath + activeId;
        File parentFile = new File(path);
        File[] files = parentFile.listFiles(pathname -> pathname.getName().startsWith("page_"));
        if (files != null && files.length != 0) {
            Arrays.sort(files, (o1, o2) -> o1.getName().compareTo(o2.getName()));
            return files;
        } else {
            return new File[]{parentFile};
        }
    }

    /**
     * countDown and mistakeCount default to DEFAULT_NUMBER, and a missing id becomes 0. gameMode
     * and gameQuestion are set only when non-empty, so otherwise the bean keeps its own values. A
     * missing file or any parse error returns null, not a partial list.
     */
    public List<ActiveQuestionBean> parseQuestions(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        List<ActiveQuestionBean> questionBeans = new ArrayList<>();

        try {
            String jsonString = FileUtil.readFileToString(file);
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int id = jsonObject.optInt("id");
                String gameMode = jsonObject.optString("gameMode");
                String gameQuestion = jsonObject.optString("gameQuestion");
                int countDown = jsonObject.optInt("countDown", ActiveQuestionBean.DEFAULT_NUMBER);
                int mistakeCount = jsonObject.optInt("mistakeCount", ActiveQuestionBean.DEFAULT_NUMBER);

                ActiveQuestionBean bean = new ActiveQuestionBean();

                if (!TextUtils.isEmpty(gameMode)) {
                    bean.setGameMode(gameMode);
                }

                if (!TextUtils.isEmpty(gameQuestion)) {
                    bean.setGameQuestion(gameQuestion);
                }

                bean.setCountDown(countDown);
                bean.setMistakeCount(mistakeCount);
                bean.setId(id);

                questionBeans.add(bean);
            }
            return questionBeans;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
