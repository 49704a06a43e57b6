/*
 * Serializable puzzle record whose @Expose fields are mapped by Gson, with plain getters and
 * setters. The colors field holds Base64 text that getColorList decodes on demand into a list of
 * decimal strings.
 */
package com.minovex.business.game.question.bean;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.minovex.business.game.GameMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionBean implements Serializable {


    @Expose
    private String name;
    @Expose
    private Map<String, String> colorMap;
    @Expose
    private String question;
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private String colors;
    @Expose
    private int id;
    @Expose
    private GameMode gameMode;

    private List<String> colorList;

    public List<String> getColorList() {
        // Cached after the first call, so later calls return the same list without decoding again.
        if (colorList != null) {
            return colorList;
        }
        byte[] bytes = Base64.decode(colors, Base64.DEFAULT);
        colorList = new ArrayList<>();
        for (byte b : bytes) {
            // Masking with 0xFF reads each byte as unsigned, so byte -1 becomes "255" rather than
            // "-1".
            colorList.add(String.valueOf(b & 0xFF));
        }
        return colorList;
    }


    public Map<String, String> getColorMap() {
        return colorMap;
    }

    public String getColors() {
        return colors;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public int getWidth() {
        return width;
    }

    public void setColorMap(Map<String, String> colorMap) {
        this.colorMap = colorMap;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
