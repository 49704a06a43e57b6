/*
 * Pairs a question with a float progress value, a collected flag and an integer index, all read
 * and written through plain accessors with no range checks.
 */
package com.minovex.question.data;

import com.minovex.business.game.question.bean.QuestionBean;

public class QuestionProgress {

    /**
     * Starts at 0 and accepts any float, because setProgress stores the value exactly as given.
     */
    private float progress;
    private boolean collected;
    private QuestionBean question;
    private int index;

    public float getProgress() {
        return progress;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public int getIndex() {
        return index;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
