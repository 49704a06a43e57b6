/*
 * Serves questions parsed from one JSON asset file, loading them lazily on first use. It keeps the
 * position of the current question in preferences under a key built from the asset path.
 * ensureLoaded fills the in-memory list once, getQuestionById searches it, getCurrentQuestion
 * indexes it, and advance moves the stored index forward with wrap-around. parseQuestion is also
 * called directly to turn a single JSON object into a QuestionBean.
 */
package com.minovex.business.game.questions;

import android.content.Context;

import com.minovex.base.CrashReporter;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.common.utils.PreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetQuestionProvider implements QuestionProvider {

    private Context context;
    private ArrayList<QuestionBean> questions;
    private boolean loaded;
    private String path;
    /**
     * Optional; when null, each question's mode is derived from its width and height.
     */
    private GameMode mode;

    public AssetQuestionProvider(Context context, String path) {
        this.context = context;
        this.path = path;
        questions = new ArrayList<>();
    }

    public AssetQuestionProvider(Context context, String path, GameMode mode) {
        this.context = context;
        this.path = path;
        this.mode = mode;
        questions = new ArrayList<>();
    }

    /**
     * 从asset配置文件读取questionBean
     */

    private void loadQuestions() {
        try {
            InputStream is = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // Each line of the asset is a separate JSON array, and the arrays are appended in file
            // order. A failure on any line stops reading, keeps the questions added so far, and is
            // reported rather than thrown.
            while ((line = reader.readLine()) != null) {
                JSONArray jsonArr = new JSONArray(line);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject currentJson = jsonArr.getJSONObject(i);
                    QuestionBean questionBean = parseQuestion(currentJson, mode);
                    questions.add(questionBean);

                }
            }

            reader.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordError(new Throwable("load question error,path:" + path, e));
        }
    }

    public static QuestionBean parseQuestion(JSONObject currentJson, GameMode mode) {
        try {
            QuestionBean questionBean = new QuestionBean();
            int id = currentJson.optInt("id");
            int width = currentJson.optInt("width");
            int height = currentJson.optInt("height");
            String question = currentJson.optString("question");
            JSONObject imageJsonObj = currentJson.optJSONObject("image");
            String colors = imageJsonObj.optString("colors");
            String name = currentJson.optString("name");
            // getJSONObject throws JSONException when def is missing; that is caught below and
            // makes the result null.
            JSONObject def = imageJsonObj.getJSONObject("def");
            questionBean.setId(id);
            questionBean.setWidth(width);
            questionBean.setName(name);
            questionBean.setHeight(height);
            questionBean.setColors(colors);
            questionBean.setQuestion(question);

            if (mode != null) {
                questionBean.setGameMode(mode);
            } else {
                questionBean.setGameMode(GameMode.fromSize(width, height));
            }

            HashMap<String, String> colorMap = new HashMap<>();

            // def maps each color key to a value string, and every pair is copied as a string into
            // the bean's color map.
            Iterator<String> keys = def.keys();
            while (keys.hasNext()) {
                String color = keys.next();
                String value = def.optString(color);
                colorMap.put(color, value);
            }
            questionBean.setColorMap(colorMap);

            return questionBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private synchronized void ensureLoaded() {
        if (loaded) return;
        long st = System.currentTimeMillis();
        loadQuestions();
        String costString = "load time:" + (System.currentTimeMillis() - st);
        // Set after the attempt whether or not loading succeeded, so the asset is read at most
        // once per provider. The method is synchronized so concurrent first calls do not load
        // twice.
        loaded = true;
    }

    @Override
    public QuestionBean getQuestionById(int id) {
        ensureLoaded();
        for (QuestionBean questionBean : questions) {
            if (questionBean.getId() == id) {
                return questionBean;
            }
        }
        return null;
    }

    @Override
    public QuestionBean getCurrentQuestion() {
        ensureLoaded();
        int index = getIndex();
        // A stored index past the end yields null instead of throwing, for example 5 when the file
        // holds 3 questions.
        if (index < questions.size()) {
            return questions.get(index);
        }
        return null;
    }

    @Override
    public void advance() {
        // The progress key depends only on the path, so every provider for the same asset shares
        // one stored index.
        String key = "question_" + path;
        int index = getIndex();
        index++;
        // Wraps to the first question after the last: with 3 questions an index of 2 becomes 3,
        // which is reset to 0. With no questions the index stays 0.
        if (index >= getCount()) {
            index = 0;
        }
        PreferenceUtil.putInt(key, index);
    }

    public int getIndex() {
        String key = "question_" + path;
        return PreferenceUtil.getInt(key, 0);
    }

    public int getCount() {
        ensureLoaded();
        return questions.size();
    }
}
