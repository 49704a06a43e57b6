/*
 * Holds the four values of one unlock-dialog page, set once in the constructor and only read back
 * through getters. Nothing in the class ties the flag to which of the two content fields is
 * filled, so callers decide which one to read.
 */
package com.minovex.question.data;

/**
 * One page of the gallery unlock dialog: a background image, and either a still image or a lottie
 * animation over it.
 */
public class UnlockPageItem {
    /**
     * Despite its name this is an int, not a text URL. It is returned unchanged by getImageUrl.
     */
    private int imageUrl;
    private boolean hasAnimation;
    private int imageResId;
    private String animationPath;

    /**
     * Stores the arguments exactly as given and checks nothing, so animationPath may be null, and
     * may be set even when hasAnimation is false.
     */
    public UnlockPageItem(int imageUrl, boolean hasAnimation, int imageResId, String animationPath) {
        this.imageUrl = imageUrl;
        this.hasAnimation = hasAnimation;
        this.imageResId = imageResId;
        this.animationPath = animationPath;
    }

    /**
     * The background drawable id.
     */
    public int getImageUrl() {
        return imageUrl;
    }

    public boolean hasAnimation() {
        return hasAnimation;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getAnimationPath() {
        return animationPath;
    }
}
