/*
 * Shows one weekday name in a SudokuTextView that fills the view, colored from the theme.
 */
package com.minovex.business.dc.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.SudokuTextView;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class WeekLabelView extends FrameLayout {
    private SudokuTextView label;
    private int textSize;


    public WeekLabelView(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before setWeek or applyTheme, which both use the label it creates.
     */
    public void init() {
        LayoutParams lp = new LayoutParams(-1, -1);
        textSize = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_12);
        label = new SudokuTextView(getContext());
        addView(label,lp);
    }

    public void applyTheme() {
        int textColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonTitleColor2);
        label.setTextColor(textColor);
    }

    public void setWeek(String week) {
        label.setText(week);
    }

    /**
     * Unlike the String overload, this one sets up the label's paint with the dp_12 size before
     * setting the text. CalendarWidget uses this overload.
     */
    public void setWeek(int resId) {
        String week = getResources().getString(resId);
        label.setupPaint(textSize, false, null);
        label.setText(week);
    }
}
