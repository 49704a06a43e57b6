/*
 * Holds one survey as read from its JSON file: the id used to record it as submitted, the dialog
 * texts and the form address. It has no setters or constructor, so its fields can only be filled
 * by reflection, as JSON parsers do. Any value the file leaves out stays null.
 */
package com.minovex.business.questionnaire;

/**
 * One survey, as the survey file (survey_&lt;language&gt;.json) gives it: its id, the dialog texts
 * and the address of the form to fill in.
 */
public class QuestionnaireData {
    private String id;
    private String title;
    private String message;
    private String url;
    private String leftButton;
    private String rightButton;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }
}
