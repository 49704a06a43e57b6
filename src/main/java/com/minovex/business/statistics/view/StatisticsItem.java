/*
 * Compound list row that inflates layout_statistics_item into itself, then finds an image, two
 * stacked texts and a right-hand text. It applies XML attributes for the image, text sizes, the
 * second text's visibility and margins. The child fields are filled during construction, and the
 * public setters then change the same child views at runtime.
 */
package com.minovex.business.statistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.common.utils.DisplayUtil;

public class StatisticsItem extends ConstraintLayout {
    private ImageView imageView;
    private TextView textOne;
    private TextView textTwo;
    private TextView rightText;


    public StatisticsItem(@NonNull Context context) {
        this(context, null);
    }

    public StatisticsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_statistics_item, this);
        applyAttributes(attrs);
    }

    /**
     * Attributes are read by numeric index, so each index must match the attribute order in
     * Styleables.statistics.
     */
    private void applyAttributes(AttributeSet attrs) {
        imageView = findViewById(R.id.left_img);
        textOne = findViewById(R.id.textOne);
        textTwo = findViewById(R.id.textTwo);
        rightText = findViewById(R.id.rightText);
        // With the one-argument constructor, attrs is null, and every read below returns its
        // default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.statistics);
        Drawable img = typedArray.getDrawable(6);
        // -1 means no background color. A color whose int value is -1 (opaque white, 0xFFFFFFFF)
        // reads the same as absent and gets no background.
        int backgroundColor = typedArray.getInt(0, -1);
        boolean hasTextTwo = typedArray.getBoolean(3, false);
        float paddingEnd = typedArray.getDimension(4, 0);
        float paddingStart = typedArray.getDimension(7, 0);
        float imgWidth = typedArray.getDimension(2, 0);
        float imgHeight = typedArray.getDimension(1, 0);
        String textOneText = typedArray.getString(8);
        float rightTextSize = typedArray.getDimension(5, 0);
        float textOneTextSize = typedArray.getDimension(9, 0);
        float textTwoTextSize = typedArray.getDimension(10, 0);
        // 0 means no filter, so a color equal to 0 (fully transparent black) is not applied
        // either.
        int colorFilter = typedArray.getColor(11, 0);
        // A drawable takes precedence over the background color. The background is cleared so
        // nothing from the layout shows behind the drawable.
        if (img != null) {
            imageView.setImageDrawable(img);
            imageView.setBackground(null);
        } else if (backgroundColor != -1) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_2));
            gradientDrawable.setColor(backgroundColor);
            imageView.setBackground(gradientDrawable);
        }
        // The sizes are applied in pixels on every construction, so a missing size attribute sets
        // that text's size to 0.
        textOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, textOneTextSize);
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTwoTextSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        if (colorFilter != 0) {
            imageView.setColorFilter(colorFilter);
        }
        if (textOneText != null) {
            textOne.setText(textOneText);
        }
        if (hasTextTwo) {
            textTwo.setVisibility(VISIBLE);
        } else {
            textTwo.setVisibility(GONE);
        }
        // The end margin always comes from the attribute, defaulting to 0, so any margin set in
        // the inflated layout is replaced.
        LayoutParams layoutParams = (LayoutParams) rightText.getLayoutParams();
        if (paddingEnd != 0) {
            layoutParams.setMarginEnd((int) paddingEnd);
        } else {
            layoutParams.setMarginEnd(0);
        }
        rightText.setLayoutParams(layoutParams);
        LayoutParams imgLayoutParams = (LayoutParams) imageView.getLayoutParams();
        // Width and height are overridden only when nonzero, so otherwise the layout's sizes stay.
        // The cast truncates, for example 10.5px becomes 10.
        if (imgWidth != 0) {
            imgLayoutParams.width = (int) imgWidth;
        }
        if (imgHeight != 0) {
            imgLayoutParams.height = (int) imgHeight;
        }
        imageView.setLayoutParams(imgLayoutParams);
        LayoutParams textOneLayoutParams = (LayoutParams) textOne.getLayoutParams();
        if (paddingStart != 0) {
            textOneLayoutParams.setMarginStart((int) paddingStart);
        } else {
            textOneLayoutParams.setMarginStart(0);
        }
        textOne.setLayoutParams(textOneLayoutParams);
        // The array is recycled only after every value has been read from it.
        typedArray.recycle();
    }

    public void setTextTwoVisible(boolean visible) {
        if (visible) {
            textTwo.setVisibility(VISIBLE);
        } else {
            textTwo.setVisibility(GONE);
        }
    }

    /**
     * The sizes are in pixels; layout constants such as MATCH_PARENT are accepted as well.
     */
    public void setImageSize(int width, int height) {
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * This replaces any rounded background set from attributes with a plain square of color.
     */
    public void setImageBackgroundColor(int color) {
        imageView.setBackgroundColor(color);
    }

    /**
     * The background is cleared first so a color square does not show behind the new image.
     */
    public void setImageSrc(int res) {
        imageView.setBackground(null);
        imageView.setImageResource(res);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * The size is taken in pixels, not sp.
     */
    public void setRightTextSize(int size) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * res is a string resource id.
     */
    public void setTextOne(int res) {
        textOne.setText(res);
    }

    public void setTextOne(String s) {
        textOne.setText(s);
    }

    /**
     * The margin is in pixels and overrides the value taken from attributes.
     */
    public void setTextOneMarginStart(int size) {
        LayoutParams layoutParams = (LayoutParams) textOne.getLayoutParams();
        layoutParams.setMarginStart(size);
        textOne.setLayoutParams(layoutParams);
    }

    /**
     * The size is taken in pixels.
     */
    public void setTextOneTextSize(int size) {
        textOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextTwo(String s) {
        textTwo.setText(s);
    }

    /**
     * The size is taken in pixels.
     */
    public void setTextTwoTextSize(int size) {
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
