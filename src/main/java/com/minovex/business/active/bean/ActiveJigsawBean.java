/*
 * State of one jigsaw piece: its position index, the question it plays, a fractional progress
 * value and unlocked and completed flags, all stored as given. A nested enum names three ways of
 * arriving at the event screen: after finishing a game, on coming back from a game, or by entering
 * directly.
 */
package com.minovex.business.active.bean;

import java.io.Serializable;

public class ActiveJigsawBean {
    /**
     * Stored as given; no range is enforced here.
     */
    private float progress;
    private ActiveQuestionBean question;
    private int index;
    private boolean unlocked;
    private boolean completed;

    public float getProgress() {
        return progress;
    }

    public ActiveQuestionBean getQuestion() {
        return question;
    }

    public int getIndex() {
        return index;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setScore(int score) {

    }

    public void setStars(int stars) {

    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setQuestion(ActiveQuestionBean question) {
        this.question = question;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public enum EnterActiveType implements Serializable {
        FROM_FINISH_GAME,
        FROM_BACK_GAME,
        FROM_ENTER
    }
}
