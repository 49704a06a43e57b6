/*
 * Holds a trip page background's design size, fixed at construction, and the image path it is
 * drawn from.
 */
package com.minovex.business.active.bean;

/**
 * The background of a trip page: its design size and the image shown, either a drawable id (0 for
 * none) or a file path.
 */
public class ActiveGroupBean {
    private int width;
    private int height;
    private int imageRes;
    private String imagePath;

    public ActiveGroupBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the path given to setImagePath, or null if it was never set.
     */
    public String getImageUrl() {
        return imagePath;
    }
}
