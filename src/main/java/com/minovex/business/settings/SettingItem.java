/*
 * A settings row that inflates layout_setting into itself and sets up an icon, title, summary and
 * switch from XML attributes. Switch thumb and track colors come from theme attributes, or from
 * fixed colors in the layout preview. When the switch is shown, tapping anywhere on the row clicks
 * the switch, so the listener from setOnToggleChangeListener fires for row taps as well.
 */
package com.minovex.business.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.common.theme.ThemeManager;

public class SettingItem extends FrameLayout {
    private ImageView promptIcon;
    private SwitchCompat toggle;

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children must exist before initViews looks them up.
        inflate(context, R.layout.layout_setting, this);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        ImageView icon = findViewById(R.id.setting_icon);
        TextView title = findViewById(R.id.setting_title);
        TextView summary = findViewById(R.id.setting_summary);
        promptIcon = findViewById(R.id.promptIcon);
        toggle = findViewById(R.id.setting_toggle);
        // Values are read by index into Styleables.setting: 0 icon, 5 title, 4 summary, 2 hides
        // the summary, 3 shows the switch, and 1 is the initial checked state.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.setting);
        icon.setImageDrawable(typedArray.getDrawable(0));
        title.setText(typedArray.getString(5));
        summary.setText(typedArray.getString(4));
        // The flag hides the summary when true; when the attribute is absent, the summary is
        // shown.
        boolean summaryVisible = !typedArray.getBoolean(2, false);
        summary.setVisibility(summaryVisible ? VISIBLE : GONE);
        boolean toggleEnabled = typedArray.getBoolean(3, true);
        toggle.setVisibility(toggleEnabled ? VISIBLE : GONE);
        boolean defaultToggled = typedArray.getBoolean(1, false);
        // No listener is attached yet, so this initial state does not reach any callback.
        toggle.setChecked(defaultToggled);
        int toggleThumbOnColor;
        int toggleThumbOffColor;
        int toggleTrackOnColor;
        int toggleTrackOffColor;
        // In the layout editor the theme manager is skipped and fixed colors are used.
        if (isInEditMode()) {
            toggleThumbOnColor = Color.parseColor("#FFFFFF");
            toggleThumbOffColor = Color.parseColor("#FFFFFF");
            toggleTrackOnColor = Color.parseColor("#3497E0");
            toggleTrackOffColor = Color.parseColor("#F3F3F3");
        } else {
            // Results come back in the order of the attributes, so indices 0 to 3 are the switch
            // colors and index 4 tints the icon.
            int[] colors = ThemeManager.getInstance().resolveColors(getContext(), new int[]{
                    R.attr.switchBtnOnColor,
                    R.attr.switchBtnOffColor,
                    R.attr.switchBtnOnBgColor,
                    R.attr.switchBtnOffBgColor,
                    R.attr.mainTopColor
            });
            toggleThumbOnColor = colors[0];
            toggleThumbOffColor = colors[1];
            toggleTrackOnColor = colors[2];
            toggleTrackOffColor = colors[3];
            int navigationBarColor = colors[4];
            ThemeManager.getInstance().tintImage(icon, navigationBarColor, false);
        }

        if (toggleEnabled) {
            // Registered only when the switch is visible, so a row without a switch gets no click
            // handler here.
            setOnClickListener(new SoundClickListener() {
                @Override
                public void onViewClicked(View v) {
                    toggle.performClick();
                }
            });
        }

        // States are matched in order: the checked set comes first and the empty set matches
        // anything, so swapping them would always give the off color.
        toggle.setThumbTintList(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                toggleThumbOnColor,
                toggleThumbOffColor
        }));

        toggle.setTrackTintList(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                toggleTrackOnColor,
                toggleTrackOffColor
        }));

        // Recycled only after the last attribute read.
        typedArray.recycle();
    }

    public void setIsChecked(boolean checked) {
        toggle.setChecked(checked);

    }

    public void setOnToggleChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any earlier listener, and a null listener leaves a no-op. setIsChecked also
        // triggers it when the state actually changes.
        toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }
}
