/*
 * Serializable snapshot of a view's position in its window and its size, taken once at
 * construction. Only the four floats are kept, not the View itself, and the setters change the
 * stored numbers without touching the view.
 */
package com.minovex.data.bean;

import android.view.View;

import java.io.Serializable;

public class ViewTranslucentBean implements Serializable {


    /**
     * View 在window内的位置和 宽高
     */
    private float inWindowX, inWindowY, width, height;

    public ViewTranslucentBean(View view) {
        // getLocationInWindow fills the array with x, then y, in pixels. Width and height read 0
        // if the view has not been laid out yet.
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        inWindowX = loc[0];
        inWindowY = loc[1];
        width = view.getWidth();
        height = view.getHeight();
    }

    public float getHeight() {
        return height;
    }

    public float getInWindowX() {
        return inWindowX;
    }

    public float getInWindowY() {
        return inWindowY;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setInWindowX(float inWindowX) {
        this.inWindowX = inWindowX;
    }

    public void setInWindowY(float inWindowY) {
        this.inWindowY = inWindowY;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
