/*
 * Compound view that inflates layout_press_button into itself and sets its icon from the
 * PressButton styleable attribute; getImageView gives callers access to that icon.
 */
package com.minovex.business.active.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.Styleables;

public class PressButton extends LinearLayout {

    private ImageView iconView;

    public PressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_press_button, this);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                Styleables.PressButton);
        // Index 0 of the styleable array; when the attribute is absent the drawable is null and
        // the icon from the layout stays.
        Drawable drawable = typedArray.getDrawable(0);
        iconView = findViewById(R.id.icon);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        // Recycling comes after every read, since the array must not be used once recycled.
        typedArray.recycle();
    }


    public ImageView getImageView() {
        return iconView;
    }
}
