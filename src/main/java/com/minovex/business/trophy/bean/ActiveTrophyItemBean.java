/*
 * Plain data holder for one medal-room entry, with a getter and setter per field and no logic of
 * its own. Fields keep Java's defaults (false, null, 0) until they are set, so an entry built
 * without setUnlocked counts as a medal, not a header.
 */
package com.minovex.business.trophy.bean;

import com.minovex.business.active.manager.ActiveSubjectType;

/**
 * One entry of the medal room. An unlocked entry is a subject header; the others are medals, whose
 * description holds the medal image URL.
 */
public class ActiveTrophyItemBean {
    private boolean unlocked;
    /**
     * Links the entry to its event subject.
     */
    private ActiveSubjectType subjectType;
    private String title;
    private String subtitle;
    private String description;
    /**
     * Plain int; nothing here checks or converts it.
     */
    private int placeholder;
    /**
     * Plain int with no range check; it starts at 0.
     */
    private int progress;

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public ActiveSubjectType getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(ActiveSubjectType subjectType) {
        this.subjectType = subjectType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
