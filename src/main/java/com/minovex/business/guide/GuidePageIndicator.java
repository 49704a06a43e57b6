/*
 * Horizontal row of page dots, one child view per page, with the selected page in one color and
 * the others in a second color. The count, dot size, shape and both colors come from layout
 * attributes. While the view is attached it listens for theme changes and reloads both colors from
 * the theme. setLength rebuilds or extends the dots, and setSelect recolors them by index.
 */
package com.minovex.business.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.Styleables;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

public class GuidePageIndicator extends LinearLayout implements OnThemeChangeListener {
    /**
     * Three dots unless the attribute or setLength overrides it.
     */
    private int count = 3;
    private int selectedIndex;
    private int selectedColor;
    private int unselectedColor;
    private int dotSize;
    private boolean roundDots;

    public GuidePageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute indices: 0 is the count, 1 the dot size, 2 the round flag, 3 the selected
        // color and 4 the unselected color.
        TypedArray t = context.obtainStyledAttributes(attrs, Styleables.pageIndicator);
        selectedColor = t.getColor(3, Color.parseColor("#B5D6EA"));
        unselectedColor = t.getColor(4, Color.parseColor("#E1E7EE"));
        count = t.getInteger(0, count);
        // Defaults to the dp_10 dimension converted to pixels.
        dotSize = (int) t.getDimension(1,
                DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_10));
        roundDots = t.getBoolean(2, false);
        t.recycle();

        addDots();
    }

    private void addDots() {
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side puts one full dot width between neighbors: a
            // 20-pixel dot gets 10 pixels on each side, so the gap is 20 pixels.
            params.setMarginStart(dotSize / 2);
            params.setMarginEnd(dotSize / 2);
            if (roundDots) {
                // Each round dot owns its own GradientDrawable, which setSelect later casts and
                // recolors in place.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                // New dots always show the first one as selected, whatever selectedIndex holds.
                if (i == 0) {
                    drawable.setColor(selectedColor);
                } else {
                    drawable.setColor(unselectedColor);
                }
                v.setBackground(drawable);
            } else {
                if (i == 0) {
                    v.setBackgroundColor(selectedColor);
                } else {
                    v.setBackgroundColor(unselectedColor);
                }
            }
            addView(v, params);
        }
    }

    @Override
    public void onThemeChanged(SudokuTheme newTheme) {
        selectedColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.guidePageIndicatorSelectColor);
        unselectedColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.sudokuPeerColor);
        // Reapplying the stored index repaints the existing dots in the new colors.
        setSelect(selectedIndex);
    }

    public void setLength(int length, boolean reset) {
        count = length;
        // Without reset, the new dots go after the existing ones: three dots followed by
        // setLength(2, false) gives five children while count reads 2.
        if (reset) {
            removeAllViews();
        }
        addDots();
    }

    public int getLength() {
        return count;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached, so theme changes reach the view only
        // while it is in a window.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    public void setSelect(int index) {
        this.selectedIndex = index;
        // The loop's count shadows the field and holds the actual number of children; an index
        // outside 0 to children - 1, such as -1, leaves every dot unselected.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View v = getChildAt(i);
            if (roundDots) {
                // The cast relies on roundDots matching how addDots built the dots.
                GradientDrawable dotBg = (GradientDrawable) v.getBackground();
                if (i == index) {
                    dotBg.setColor(selectedColor);
                } else {
                    dotBg.setColor(unselectedColor);
                }
                v.setBackground(dotBg);
            } else {
                if (i == index) {
                    v.setBackgroundColor(selectedColor);
                } else {
                    v.setBackgroundColor(unselectedColor);
                }
            }
        }
    }
}
