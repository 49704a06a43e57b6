/*
 * Builds the team-type bean for a dialog-style event from files in its resource folders. parseJson
 * adds a background image and an activity background for each page folder, plus the answer images
 * from the event's active_dialog folder. getPageFiles limits the page folders to the A/B test's
 * page count.
 */
package com.minovex.active.config;

import android.content.Context;

import com.minovex.abconfig.AbTestConfig;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveTeamInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 填色活动解析
 */
public class ActiveDialogLoader extends ActiveParser {

    public ActiveDialogLoader(Context context) {
        super(context);
    }

    @Override
    protected ActiveInfoBean newActiveBean() {
        return new ActiveTeamInfoBean();
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);

        // Both lists get one entry per page folder in the same order, so index i refers to the
        // same page in each. The jigsaw background is preferred, and the plain one is used without
        // checking that it exists.
        String localDir = dirPath + activeId + "/active_dialog";
        List<String> backgrounds = new ArrayList<>();
        List<String> activityBgs = new ArrayList<>();
        for (File imageDir : pageFiles) {
            String backImagePah = imageDir.getAbsolutePath() + "/active_jigsaw_background.png";
            if (!new File(backImagePah).exists()) {
                backImagePah = imageDir.getAbsolutePath() + "/active_background.png";
            }
            backgrounds.add(backImagePah); // 背景
            activityBgs.add(imageDir.getAbsolutePath() + "/active_activity_background.jpg");
        }

        ActiveTeamInfoBean ib = ((ActiveTeamInfoBean) activeBean);
        ib.setAnswerList(listImages(localDir));
        ib.setSecondTeam(activityBgs);
        ib.setFirstTeam(backgrounds);
    }

    /**
     * With 5 folders and a page count of 3, the first 3 are returned; a page count of 8 keeps all
     * 5. A single folder is returned unchanged.
     */
    @Override
    public File[] getPageFiles() {
        File[] files = super.getPageFiles();
        if (files.length == 1) {
            return files;
        }
        if (AbTestConfig.getInstance().getPicturePage() == files.length) {
            return files;
        }

        int loadCount = Math.min(AbTestConfig.getInstance().getPicturePage(), files.length);
        File[] result = new File[loadCount];
        System.arraycopy(files, 0, result, 0, loadCount);

        return result;
    }


}
