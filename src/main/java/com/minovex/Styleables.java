/*
 * Gathers the attribute id arrays the custom views read their XML attributes through. Each view
 * looks a value up by its position in its array.
 */
package com.minovex;

import com.beatles.nonogram.R;

/**
 * Attribute arrays the custom views pass to obtainStyledAttributes, in the index order they read.
 * obtainStyledAttributes needs each array in ascending id order: attrs.xml declares the attributes
 * in this order.
 */
public final class Styleables {

    /**
     * Index 0 is leftIcon and index 3 is titleText; reordering these entries changes which index
     * each view reads.
     */
    public static final int[] BackTitleView = {
            R.attr.leftIcon, R.attr.rightOneIcon, R.attr.rightTwoIcon, R.attr.titleText};

    public static final int[] DottedLineView = {
            R.attr.lineColor, R.attr.dashLength, R.attr.blankLength, R.attr.lineStrokeWidth};

    public static final int[] HollowOutView = {R.attr.hollowBackground};

    public static final int[] PressButton = {R.attr.pressIcon};

    public static final int[] ProgressAchievementImageView = {R.attr.progressStrokeWidth};

    public static final int[] new_game = {R.attr.newGameTitle, R.attr.newGameIcon};

    /**
     * dotCount is index 0 and dotUnselectColor index 4.
     */
    public static final int[] pageIndicator = {
            R.attr.dotCount, R.attr.dotSize, R.attr.dotRound, R.attr.dotSelectColor, R.attr.dotUnselectColor};

    /**
     * Six entries: settingIcon is index 0 and settingTitle index 5.
     */
    public static final int[] setting = {
            R.attr.settingIcon, R.attr.settingChecked, R.attr.settingHideSummary,
            R.attr.settingShowSwitch, R.attr.settingSummary, R.attr.settingTitle};

    /**
     * Twelve entries, indices 0 to 11, from statBgColor to statImgTint; the order here is not
     * grouped by meaning, so look an index up before reading it.
     */
    public static final int[] statistics = {
            R.attr.statBgColor, R.attr.statImgHeight, R.attr.statImgWidth, R.attr.statHasTextTwo,
            R.attr.statPaddingEnd, R.attr.statRightTextSize, R.attr.statImg, R.attr.statPaddingStart,
            R.attr.statTextOne, R.attr.statTextOneSize, R.attr.statTextTwoSize, R.attr.statImgTint};

    private Styleables() {
    }
}
