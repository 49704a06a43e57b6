/*
 * Hint button: shows the remaining hint count, an infinity sign, or an ad prompt when hints run
 * out and an ad is ready, and switches between a selected and an unselected style. init looks up
 * the child views, so it must run after they are inflated; before that, counts are only stored.
 * Selection changes reach the callback before the new style is applied.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.beatles.nonogram.R;
import com.minovex.callback.Consumer;

public class HintView extends FrameLayout {
    public HintView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HintView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private Consumer<Boolean> selectChangeCallback;

    private TextView hintCountView;
    private View adIconView;
    private View adTipView;
    private View selectBackgroundView;
    private ImageView hintIcon;
    private int elevation;
    private GradientDrawable selectedDrawable;
    private int selectedTint;
    private int unselectedTint;
    /**
     * -1 means no count has been set yet; refreshCountText shows it as 0.
     */
    private int hintCount = -1;
    private boolean adReady;
    /**
     * Starts true, so the setSelectedState(false) call in init is never skipped as unchanged: it
     * fires the callback and applies the unselected style.
     */
    private boolean selectedState = true;
    private boolean infinite = false;


    /**
     * A null drawable also drops the elevation to 0, so the unselected state casts no shadow.
     */
    private void applyBackground(View view, Drawable drawable) {

        if (drawable == null) {
            view.setBackground(null);
            ViewCompat.setElevation(view, 0f);
        } else {
            view.setBackground(drawable);
            ViewCompat.setElevation(view, elevation);
        }
    }

    /**
     * A call with the current state returns without a callback or restyle. Styling uses the views
     * found by init, so the state must not change before init.
     */
    public void setSelectedState(boolean selectedState) {
        if(selectedState == this.selectedState) {
            return;
        }

        this.selectedState = selectedState;
        if(selectChangeCallback != null) {
            selectChangeCallback.accept(selectedState);
        }
        updateSelectionStyle();

    }

    public boolean isAdReady() {
        return adReady;
    }

    /**
     * Stores the drawable and tints before setSelectedState(false), so the first style applied
     * uses them; any count stored earlier is shown now.
     */
    public void init(GradientDrawable selectedDrawable, int selectedTint, int unselectedTint, int elevation) {

        if (isInEditMode()) return;
        this.elevation = elevation;
        this.selectedDrawable = selectedDrawable;
        hintCountView = findViewById(R.id.hintCountTv);
        adIconView = findViewById(R.id.hintAdIcon);
        adTipView = findViewById(R.id.hintAdTipTv);
        selectBackgroundView = findViewById(R.id.selectBackground);
        hintIcon = findViewById(R.id.hintIconIv);

        selectBackgroundView.setBackground(selectedDrawable);

        setTints(selectedTint, unselectedTint);
        setHintCount(hintCount);
        setSelectedState(false);
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    /**
     * Nothing here clears infinite, so the ∞ display stays regardless of later counts or ad state.
     */
    public void showInfiniteHint() {
        infinite = true;
        setHintCount(hintCount);
    }

    public void setHintCount(int count) {
        if (isInEditMode()) return;

        this.hintCount = count;
        refreshCountText();
    }

    /**
     * Only stores the tints; they take effect on the next updateSelectionStyle.
     */
    public void setTints(int selectedTint, int unselectedTint) {
        this.selectedTint = selectedTint;
        this.unselectedTint = unselectedTint;
    }

    public void updateSelectionStyle() {
        if (selectedState) {
            applyBackground(selectBackgroundView, selectedDrawable);
            hintIcon.setColorFilter(selectedTint, PorterDuff.Mode.SRC_IN);
        } else {
            applyBackground(selectBackgroundView, null);
            hintIcon.setColorFilter(unselectedTint, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Three cases in priority order. infinite shows ∞. A count of 0 or less with an ad ready shows
     * empty text and the ad views. Otherwise the count is shown, with negatives such as the
     * initial -1 shown as 0, and the ad views are hidden.
     */
    public void refreshCountText() {
        if (hintCountView == null) return;
        if (infinite) {
            hintCountView.setText("∞");
            adTipView.setVisibility(View.GONE);
            adIconView.setVisibility(View.GONE);
        } else if (hintCount <= 0 && adReady) {
            hintCountView.setText("");
            adTipView.setVisibility(View.VISIBLE);
            adIconView.setVisibility(View.VISIBLE);
        } else {
            if (hintCount > 0) {
                hintCountView.setText(String.valueOf(hintCount));
            } else {
                hintCountView.setText("0");
            }
            adTipView.setVisibility(View.GONE);
            adIconView.setVisibility(View.GONE);
        }
    }


    /**
     * Ad readiness changes the display only when the count is 0 or less and infinite is off.
     */
    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
        refreshCountText();
    }

    public void setHintSelectChangeCallback(Consumer<Boolean> consumer) {
        selectChangeCallback = consumer;
    }
}
