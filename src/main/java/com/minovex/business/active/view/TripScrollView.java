/*
 * A ScrollView whose touch handling can be switched off: while disabled, dispatchTouchEvent
 * reports each event as handled without passing it on, so neither the scroll view nor its children
 * react.
 */
package com.minovex.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TripScrollView extends ScrollView {

    private boolean touchEnabled = true;

    public TripScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setEnableTouch(boolean enable) {
        touchEnabled = enable;
    }

    public TripScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
