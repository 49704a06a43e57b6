/*
 * Hides the soft keyboard when a touch-down lands outside an EditText. hideKeyboardOnTouch reacts
 * only to ACTION_DOWN and asks isOutsideEditText whether the point lies outside the view's bounds.
 * If so, hideKeyboard closes the keyboard using the window's focused view.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(Context context, Window window) {
        // With nothing focused there is no window token, so the keyboard is left as it is.
        View view = window.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isOutsideEditText(View parent, MotionEvent ev) {
        // Any view that is not an EditText yields false, so touches on it never close the
        // keyboard.
        if (parent instanceof EditText) {
            int[] l = {0, 0};
            parent.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + parent.getHeight(),
                    right = left + parent.getWidth();
            // Strict comparisons count a point exactly on an edge as outside. The event's x and y
            // must be in the same window space that getLocationInWindow reports.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        } else {
            return false;
        }
    }

    public static void hideKeyboardOnTouch(Window window, MotionEvent ev, View parent) {
        if (parent == null) return;
        if (window == null) return;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutsideEditText(parent, ev)) {
                hideKeyboard(parent.getContext(), window);
            }
        }
    }
}
