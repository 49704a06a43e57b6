/*
 * A FrameLayout that, once attached to a window with a positive top inset, pushes its content
 * below that inset and reports the inset to callers through getSafeTop.
 */
package com.minovex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.common.utils.DisplayUtil;

public class SafeTopFrameLayout extends FrameLayout {
    /**
     * Stays 0 until an attach sees a positive inset. A later attach with no inset leaves both this
     * value and the padding as they were.
     */
    private int safeTop;
    private int paddingStartSaved;
    private int paddingEndSaved;
    private int paddingTopSaved;
    private int paddingBottomSaved;

    public SafeTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Saved at construction so that each attach adds the inset to the XML top padding, not to
        // a padding already raised by an earlier attach.
        savePadding();
    }

    private void savePadding() {
        paddingStartSaved = getPaddingStart();
        paddingEndSaved = getPaddingEnd();
        paddingTopSaved = getPaddingTop();
        paddingBottomSaved = getPaddingBottom();
    }

    public int getSafeTop() {
        return safeTop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int insetTop = DisplayUtil.getTopInset(this);
        if (insetTop <= 0) {
            return;
        }
        safeTop = insetTop;
        setPadding(paddingStartSaved, insetTop + paddingTopSaved, paddingEndSaved, paddingBottomSaved);
    }
}
