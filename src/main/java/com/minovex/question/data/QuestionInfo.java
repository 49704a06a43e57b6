/*
 * Bundles a question with a display name and a description through plain getters and setters;
 * nothing is validated or defaulted, so each getter returns null until its setter has been called.
 */
package com.minovex.question.data;

import com.minovex.business.game.question.bean.QuestionBean;

public class QuestionInfo {
    private String name;
    private QuestionBean question;
    private String description;

    public String getName() {
        return name;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
