/*
 * Hosts the nonogram input picker: two tappable buttons that choose X input (state 1) or O input
 * (state 2), plus a hint button handled by HintView. selectX and selectO keep selectInput, the
 * highlight background, the elevation and the icon colours in step, and report the new state to
 * the registered callback. setInputEnabled greys out both choices without forgetting the
 * selection, and dispatchTouchEvent can block all touches. The hint methods forward to HintView.
 */
package com.minovex.business.game.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.beatles.nonogram.R;
import com.minovex.callback.BiAction;
import com.minovex.callback.Consumer;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.SoundUtil;

public class NonogramInputView extends ConstraintLayout {

    // 1: X input, 2: O input
    private int selectInput;
    /**
     * Elevation in pixels given to the highlighted button; the other button gets zero.
     */
    private int selectElevation;
    private SelectorDrawable xBackground;
    private SelectorDrawable oBackground;
    private ImageView selectXView;
    private ImageView selectOView;
    private int selectedColor;
    private int unselectedColor;
    /**
     * One shared rounded drawable in the theme's common colour, moved between the two buttons and
     * also handed to HintView.
     */
    private GradientDrawable selectedBackground;
    private HintView hintView;
    /**
     * Tracks the last setInputEnabled value so that repeated calls with the same value do nothing.
     */
    private boolean inputEnabled = true;
    private boolean touchEnabled = true;

    /**
     * Receives the new input state, 1 or 2; every call made in this class passes true as the
     * second value.
     */
    BiAction<Integer, Boolean> selectChangeCallback;

    public NonogramInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonogramInputView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_nonogram_input, this);
        // In the layout editor only the inflated layout is shown, and none of the fields below are
        // set.
        if (isInEditMode()) {
            return;
        }
        selectElevation = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_3);
        selectXView = findViewById(R.id.selectXIv);
        selectOView = findViewById(R.id.selectOIv);
        ImageView inputXView = findViewById(R.id.inputXIv);
        ImageView inputOView = findViewById(R.id.inputOIv);

        View inputLayout = findViewById(R.id.inputLayoutLL);
        GradientDrawable inputbg = new GradientDrawable();
        int bgColor =
                ThemeManager.getInstance().getColor(R.attr.nonogrameInputBgColor);
        inputbg.setColor(bgColor);
        float cornerRadius = DisplayUtil.dimenToPixels(context, R.dimen.dp_2);
        inputbg.setCornerRadius(cornerRadius);
        inputLayout.setBackground(inputbg);

        selectedBackground = new GradientDrawable();
        selectedBackground.setColor(ThemeManager.getInstance().getColor(R.attr.commonColor));
        selectedBackground.setCornerRadius(cornerRadius);

        selectedColor = ThemeManager.getInstance().getColor(R.attr.nonogramColor);
        unselectedColor = ThemeManager.getInstance().getColor(R.attr.nonogramUnselectColor);
        oBackground = new SelectorDrawable();
        oBackground.setRadius(cornerRadius);
        oBackground.setShapeColor(selectedColor);
        int width = DisplayUtil.dimenToPixels(context, R.dimen.dp_6);
        int height = DisplayUtil.dimenToPixels(context, R.dimen.dp_3);
        xBackground = new SelectorDrawable();
        xBackground.setLineSize(width, height);
        xBackground.setShapeColor(selectedColor);

        inputOView.setBackground(oBackground);
        inputXView.setBackground(xBackground);
        selectOView.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                // Tapping the O button while O is already selected flips to X; otherwise it
                // selects O. While the hint is selected it always selects O, and the event is
                // logged whichever way it goes.
                if (selectInput == 2 && !isHintSelected()) {
                    selectX();
                } else {
                    selectO();
                }
                EventTracker.logEventWithParam("chess_input_switch_click", "state", "cube");
            }
        });
        selectXView.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                // Mirror of the O button: a second tap on X flips to O unless the hint is
                // selected.
                if (selectInput == 1 && !isHintSelected()) {
                    selectO();
                } else {
                    selectX();
                }
                EventTracker.logEventWithParam("chess_input_switch_click", "state", "mark");
            }
        });
        // Starts with O selected; no callback is registered yet at this point, so nothing is
        // reported.
        selectO();

        hintView = findViewById(R.id.hintView);
        hintView.init(selectedBackground, selectedColor, unselectedColor, selectElevation);
        GradientDrawable hintBg = new GradientDrawable();
        hintBg.setColor(bgColor);
        hintBg.setCornerRadius(cornerRadius);
        hintView.setBackground(hintBg);
        setHintEnabled(false);
    }

    private void selectO() {
        selectInput = 2;
        setSelectBackground(selectOView, selectedBackground);
        setSelectBackground(selectXView, null);
        oBackground.setShapeColor(selectedColor);
        xBackground.setShapeColor(unselectedColor);
        if (selectChangeCallback != null) {
            selectChangeCallback.accept(2, true);
        }
    }

    private void selectX() {
        selectInput = 1;
        setSelectBackground(selectOView, null);
        setSelectBackground(selectXView, selectedBackground);
        oBackground.setShapeColor(unselectedColor);
        xBackground.setShapeColor(selectedColor);
        if (selectChangeCallback != null) {
            selectChangeCallback.accept(1, true);
        }
    }

    /**
     * A null drawable removes both the highlight and its shadow; otherwise the button is raised by
     * selectElevation.
     */
    private void setSelectBackground(View view, Drawable d) {
        if (d == null) {
            view.setBackground(null);
            ViewCompat.setElevation(view, 0);
        } else {
            view.setBackground(d);
            ViewCompat.setElevation(view, selectElevation);
        }

    }

    public void setHintEnabled(boolean isSelected) {
        hintView.setSelectedState(isSelected);
    }

    /**
     * While touch is disabled, every event is consumed here by returning true, so no child button
     * receives it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Disabling greys both icons and removes both highlights but keeps selectInput, so enabling
     * again restores the same choice through selectO or selectX, which also reports it to the
     * callback again. Those methods do not check inputEnabled, so selectInput calls or taps made
     * while input is disabled still restore a highlight.
     */
    public void setInputEnabled(boolean enable) {
        if (enable == inputEnabled) {
            return;
        }
        this.inputEnabled = enable;
        if (enable) {
            if (selectInput == 2) {
                oBackground.setShapeColor(selectedColor);
                selectO();
            } else if (selectInput == 1) {
                xBackground.setShapeColor(selectedColor);
                selectX();
            }
        } else {
            xBackground.setShapeColor(unselectedColor);
            oBackground.setShapeColor(unselectedColor);
            setSelectBackground(selectOView, null);
            setSelectBackground(selectXView, null);
        }
    }

    /**
     * Independent of setInputEnabled: this only decides whether touches reach the children.
     */
    public void setTouchEnabled(boolean enable) {
        this.touchEnabled = enable;
    }

    public void hideHint() {
        hintView.setVisibility(View.INVISIBLE);
    }

    public View getOView() {
        return selectOView;
    }

    public int getSelectInput() {
        return selectInput;
    }

    public View getXView() {
        return selectXView;
    }

    /**
     * Reports HintView's ad readiness, not its visibility.
     */
    public boolean isHintShown() {
        return hintView.isAdReady();
    }

    public void clickHint() {
        hintView.performClick();
    }

    public boolean isHintSelected() {
        return hintView.isSelectedState();
    }

    public void resetHint() {
        hintView.showInfiniteHint();
    }

    public void setHintCount(int hintCount) {
        hintView.setHintCount(hintCount);
    }

    public void setAdReady(boolean isAdReady) {
        hintView.setAdReady(isAdReady);
    }

    public void setHintClickListener(View.OnClickListener listener) {
        // A null listener makes hint taps do nothing, not even the button sound; otherwise the
        // sound plays after the listener runs.
        hintView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            listener.onClick(view);
            SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
        });
    }

    public void setHintSelectChangeCallback(Consumer<Boolean> callback) {
        hintView.setHintSelectChangeCallback(callback);
    }

    public void setOnSelectChangeCallback(BiAction<Integer, Boolean> callback) {
        this.selectChangeCallback = callback;
    }

    /**
     * Values other than 1 and 2 are ignored; valid values go through selectX or selectO and so
     * notify the callback.
     */
    public void selectInput(int state) {
        if (state == 1) {
            selectX();
        } else if (state == 2) {
            selectO();
        }
    }
}
