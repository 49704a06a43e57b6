/*
 * A Toolbar that runs an optional callback for every touch event it receives before dispatching it
 * normally, so other code can react to any touch on it without changing how it handles touches.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.minovex.callback.Action;

public class SudokuMainToolbar extends Toolbar {
    private Action touchCallback;

    public SudokuMainToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for each event of a gesture (down, moves and up), not once per tap, and cannot
        // consume the event.
        if (touchCallback != null) {
            touchCallback.run();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchCallback(Action touchCallback) {
        this.touchCallback = touchCallback;
    }

    public SudokuMainToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
