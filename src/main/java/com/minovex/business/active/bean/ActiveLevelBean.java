/*
 * Describes one level of an event chapter: display texts and colour, score targets and results, a
 * star count and the question it plays. All fields are plain stored values except the question,
 * which getQuestion fills in on demand outside test builds. That fallback builds an easy-mode
 * question from the question manager's fallback, tags it with this level's questionId and caches
 * it, so later calls return the same object.
 */
package com.minovex.business.active.bean;

import com.minovex.BuildInfo;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.questions.QuestionManager;

public class ActiveLevelBean {
    private String title;
    private String subtitle;
    private float rate;
    private float targetScore;
    private String text;
    private String color;
    private int level;
    private String tip;
    private int questionId;
    private int stars;
    private float weight;
    private String imageUrl;
    private float bestScore;
    private int count;
    private String hint;
    private float ratio;
    private float currentScore;


    private ActiveQuestionBean question;

    public void setText(String text) {
        this.text = text;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setCurrentScore(float currentScore) {
        this.currentScore = currentScore;
    }


    public ActiveQuestionBean getQuestion() {
        // Test builds return the field unchanged, even when it is null; the fallback below applies
        // only to other builds.
        if (BuildInfo.isTestBuild()) {
            return this.question;
        }
        // Without a configured question, fall back to an easy one carrying this level's question id
        if (question == null) {
            // Built once and stored in the field, so repeated calls return the same instance, and
            // a later setQuestion replaces it.
            question = new ActiveQuestionBean();
            question.setGameMode(GameMode.EASY.getName());
            // Only the question text is taken from the fallback; mistakeCount and countDown keep
            // their DEFAULT_NUMBER start values.
            QuestionBean questionBean = QuestionManager.getFallbackQuestion(GameMode.EASY);
            question.setGameQuestion(questionBean.getQuestion());
            // The id is the questionId set at the time of this first call; a questionId set
            // afterwards does not reach the cached question.
            question.setId(questionId);
        }
        return question;
    }


    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }


    public String getTip() {
        return tip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public float getRate() {
        return rate;
    }

    public float getTargetScore() {
        return targetScore;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public int getStars() {
        return stars;
    }

    public float getWeight() {
        return weight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getBestScore() {
        return bestScore;
    }

    public int getCount() {
        return count;
    }

    public String getHint() {
        return hint;
    }

    public float getRatio() {
        return ratio;
    }

    public float getCurrentScore() {
        return currentScore;
    }


    public void setQuestion(ActiveQuestionBean question) {
        this.question = question;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTargetScore(float targetScore) {
        this.targetScore = targetScore;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
