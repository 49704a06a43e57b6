/*
 * Holds the display and progress data for one level: grid rows and columns, a filled count against
 * a total count, elapsed seconds, stars, hints, a title, an image URL, an unlock flag and a list
 * of per-question progress entries. Every field is read and written through plain accessors with
 * no checks, so the values agree with each other only if callers keep them consistent. The only
 * derived results, the progress text and the completed test, are computed from filledCount and
 * totalCount.
 */
package com.minovex.question.data;

import java.util.List;

public class LevelStats {
    private int rows;
    private int columns;
    private int totalCount;
    private int filledCount;
    private int elapsedSeconds;
    private int stars;
    /**
     * The setter stores the caller's list reference and the getter returns it, so changes made to
     * that list show up here.
     */
    private List<QuestionProgress> pictures;
    private int hints;
    private String title;
    private String imageUrl;

    private boolean unlocked;

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFilledCount() {
        return filledCount;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public int getStars() {
        return stars;
    }

    public List<QuestionProgress> getPictures() {
        return pictures;
    }

    public int getHints() {
        return hints;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Joins the two counts with a slash, so 3 filled of 10 gives "3/10"; no clamping is applied,
     * so the text mirrors whatever the setters stored.
     */
    public String getProgressText() {
        return filledCount + "/" + totalCount;
    }

    /**
     * A total of 0 never counts as completed even though 0 equals 0; with a total of 10 it is true
     * only when exactly 10 are filled, so 9 or 11 both read as not completed.
     */
    public boolean isCompleted() {
        return filledCount == totalCount && totalCount != 0;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
    }



    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setPictures(List<QuestionProgress> pictures) {
        this.pictures = pictures;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
