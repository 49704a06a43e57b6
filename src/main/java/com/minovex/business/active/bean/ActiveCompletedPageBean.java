/*
 * Stores a completed event page in general-purpose fields: each meaning-named setter writes one of
 * them, and the getters read it back under the general name.
 */
package com.minovex.business.active.bean;

/**
 * A completed page of an event as stored under "completedActives": the event title, the date it
 * was completed, its medal image and its medal level.
 */
public class ActiveCompletedPageBean {
    private String title;
    private String subtitle;
    private String description;
    private int distance;

    public String getTitle() {
        return title;
    }

    public void setActiveTitle(String activeTitle) {
        this.title = activeTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The date is read back through getSubtitle.
     */
    public void setCompletedDate(String completedDate) {
        this.subtitle = completedDate;
    }

    /**
     * The medal image URL.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the same field as setDescription, so whichever is called last wins.
     */
    public void setMedalIcon(String medalIcon) {
        this.description = medalIcon;
    }

    /**
     * The medal level.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * The level is read back through getDistance.
     */
    public void setMedalLevel(int medalLevel) {
        this.distance = medalLevel;
    }
}
