/*
 * A ScrollView that passes each change of scroll offset, new and old horizontal and vertical
 * values, to one optional listener after the base class has handled it.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SudokuScrollView extends ScrollView {
    private ScrollChangeListener changeCallback;

    public SudokuScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeCallback != null) {
            changeCallback.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops the callbacks.
     */
    public void setChangedCallback(ScrollChangeListener changeCallback) {
        this.changeCallback = changeCallback;
    }

    public interface ScrollChangeListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
