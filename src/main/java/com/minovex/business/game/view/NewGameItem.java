/*
 * Builds a new-game menu entry from an inflated layout. The icon and title are read from XML
 * attributes, and a recommendation badge with a triangle pointer takes its colours from the
 * current theme.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class NewGameItem extends FrameLayout {
    private TextView recommendView;
    private TriangleView triangleView;
    private ImageView redDotView;
    private TextView titleView;
    private int reminderColor;

    public NewGameItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public NewGameItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating first matters, since initView looks up the inflated children by id.
        View.inflate(context, R.layout.layout_new_game, this);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        ImageView icon = findViewById(R.id.new_game_icon);
        titleView = findViewById(R.id.new_game_text);
        redDotView = findViewById(R.id.new_game_red_dot);
        recommendView = findViewById(R.id.recommendTv);
        triangleView = findViewById(R.id.recommendTriangleView);

        // Index 0 is read as the title text and index 1 as the icon, so these indices must match
        // the order of Styleables.new_game; a missing icon leaves the layout's own image in place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.new_game);
        Drawable drawable = typedArray.getDrawable(1);
        ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonTitleColor2);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }

        String text = typedArray.getString(0);
        titleView.setText(text);

        // Recycled once both values are read; the array must not be used after this.
        typedArray.recycle();

        // In the layout editor the theme colours are skipped and the badge keeps its layout
        // styling.
        if (isInEditMode()) {
            return;
        }
        reminderColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.dcReminderColor);
        ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonColor);
        recommendView.setBackgroundColor(reminderColor);
        triangleView.setColor(reminderColor);

        // Replaces the plain reminder background set above with a rounded shape in tipBgColor and
        // gives the triangle the same colour, so the final badge and pointer colours both come
        // from tipBgColor.
        int bgColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.tipBgColor);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2));
        drawable1.setColor(bgColor);
        recommendView.setBackground(drawable1);
        triangleView.setColor(bgColor);
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }
}
