/*
 * Serializable description of the question an event level plays: its id, game mode name, question
 * text and limits. mistakeCount and countDown start at DEFAULT_NUMBER, so reading back -1 means
 * they were never set, while id and gameLoserNumber start at zero.
 */
package com.minovex.business.active.bean;

import java.io.Serializable;

public class ActiveQuestionBean implements Serializable {

    // 表示这个字段没有被用到
    public static int DEFAULT_NUMBER = -1;
    private int id;
    private String gameMode;
    private String gameQuestion;
    /**
     * Compare against DEFAULT_NUMBER rather than a literal, because each new object takes its
     * start value from that field.
     */
    private int mistakeCount = DEFAULT_NUMBER;
    private int gameLoserNumber;
    private int countDown = DEFAULT_NUMBER;

    public int getCountDown() {
        return countDown;
    }

    public int getGameLoserNumber() {
        return gameLoserNumber;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameQuestion() {
        return gameQuestion;
    }

    public int getId() {
        return id;
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setGameLoserNumber(int gameLoserNumber) {
        this.gameLoserNumber = gameLoserNumber;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameQuestion(String gameQuestion) {
        this.gameQuestion = gameQuestion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMistakeCount(int mistakeCount) {
        this.mistakeCount = mistakeCount;
    }
}
