/*
 * Draws one day of the month calendar as three stacked children: a tinted oval that marks
 * selection, the day number and a reward icon. CalendarWidget creates each cell and calls init
 * with itself. It then binds a date and an optional TimeRecord, loads theme colors and calls
 * refreshState, which turns the State into visibility and colors. Selection lives in the widget: a
 * tap on a Normal cell asks the widget to select its date, and the widget then refreshes every
 * cell and plays the bounce animation on the selected one. Size-dependent child layout is applied
 * once, on the first pre-draw.
 */
package com.minovex.business.dc.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.SudokuTextView;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.TimeRecord;

import org.joda.time.DateTime;

public class CalendarCell extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Empty is a blank slot outside the month, Normal is a past day or today, Select is the
     * selected reachable day, and Unreachable is a day after today.
     */
    public enum State {
        Empty, Normal, Select, Unreachable
    }

    private int textSize;
    private SudokuTextView dayText;
    private ImageView selectionView;
    private ImageView rewardView;

    private DateTime date;

    private State state = State.Empty;

    private CalendarWidget widget;
    private AnimatorSet animatorSet;

    /**
     * The record for this day, or null when the day has none. Its synced flag decides between the
     * unfinished and award drawables.
     */
    private TimeRecord dayBean;

    private int[] positionInScreen;

    private int normalColor;
    private int selectedColor;
    private int disabledColor;
    private int selectionColor;

    public CalendarCell(@NonNull Context context) {
        super(context);
    }

    private void onCellClick(View v) {
        // Only Normal cells react, so taps on blank, future or already selected days do nothing.
        if (state == CalendarCell.State.Normal) {
            widget.select(date);
        }
    }

    public void refreshState() {
        // Only toggles between Normal and Select. Empty and Unreachable stay as bound, so a future
        // day can never show as selected.
        if (state == State.Normal || state == State.Select) {
            state = widget.isSelected(date) ? State.Select : State.Normal;
        }

        switch (state) {
            case Empty:
                dayText.setVisibility(GONE);
                selectionView.setVisibility(GONE);
                break;
            case Normal:
                dayText.setVisibility(VISIBLE);
                dayText.setTextColor(normalColor);
                selectionView.setVisibility(GONE);
                // An unfinished record's icon shows when the day is not selected and is hidden
                // under the selection oval when it is. A synced award icon is not touched here and
                // stays visible in both cases.
                if (dayBean != null && !dayBean.isSynced()) {
                    rewardView.setVisibility(VISIBLE);
                }
                break;
            case Select:
                dayText.setVisibility(VISIBLE);
                dayText.setTextColor(selectedColor);
                selectionView.setVisibility(VISIBLE);
                if (dayBean != null && !dayBean.isSynced()) {
                    rewardView.setVisibility(GONE);
                }
                break;
            case Unreachable:
                dayText.setVisibility(VISIBLE);
                dayText.setTextColor(disabledColor);
                selectionView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Hides everything for a padding slot. The date and record keep their last values.
     */
    public void reset() {
        state = State.Empty;
        dayText.setVisibility(GONE);
        selectionView.setVisibility(GONE);
        rewardView.setVisibility(INVISIBLE);
    }

    public void playSelectAnimation() {
        // Only the selected cell animates, which lets the widget call this on every cell after a
        // selection change.
        if (state == State.Select) {
            animatorSet.start();
        }
    }

    /**
     * Must be called before any other method: it creates the child views, the click handler and
     * the animation that the rest of the class dereferences.
     */
    public void init(CalendarWidget widget) {
        this.widget = widget;

        selectionView = new ImageView(getContext());
        // -1 is MATCH_PARENT. onPreDraw later replaces these sizes with ones based on the cell's
        // size.
        LayoutParams params = new LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        selectionView.setScaleType(ImageView.ScaleType.CENTER);

        addView(selectionView, params);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setShape(GradientDrawable.OVAL);
        selectionView.setImageDrawable(drawable);

        dayText = new SudokuTextView(getContext());
        textSize = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_12);
        LayoutParams params2 = new LayoutParams(-1, -1);
        dayText.setupPaint(textSize, false, null);
        addView(dayText, params2);

        rewardView = new ImageView(getContext());
        LayoutParams params3 = new LayoutParams(-2, -2);
        params3.gravity = Gravity.CENTER;
        rewardView.setVisibility(INVISIBLE);
        addView(rewardView, params3);

        setOnClickListener(this::onCellClick);

        // A scale fraction f maps to 0.7 + 0.3 × f, so the interpolator's overshoot pushes the
        // oval past full size.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(selectionView, "scaleX", 0.7f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(selectionView, "scaleY", 0.7f, 1);

        animatorSet = new AnimatorSet();

        animatorSet.setDuration(1300);
        // damped oscillation that overshoots and settles at 1
        Interpolator pi = new Interpolator() {
            float x = 0.2f;

            @Override
            public float getInterpolation(float input) {
                // With x = 0.2, the curve starts at 0 because sin(-π/2) is -1. It peaks at t = 0.1
                // with 0.5 + 1 = 1.5, which gives a scale of 0.7 + 0.3 × 1.5 = 1.15. After five
                // periods of width 0.2 it ends within about 0.001 of 1.
                return (float) (Math.pow(2.0D, -10.0F * input) * Math.sin(6.283185307179586D * (input - x / 4.0F) / x) + 1.0D);
            }
        };
        animatorSet.setInterpolator(pi);
        animatorSet.playTogether(animator1, animator2);

        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * Marks the record synced in place and rebinds with showReward true, which logs the coin event
     * only for a non-null record. Rebinding resets state to Normal or Unreachable, so a selected
     * cell loses Select until refreshState runs.
     */
    public void claimReward() {
        if (dayBean != null){
            dayBean.setSynced(true);
        }
        bindWithReward(date, dayBean, true);
    }

    public TimeRecord getCalendarCellBean() {
        return dayBean;
    }

    public int[] getPositionInScreen() {
        return positionInScreen;
    }

    public View getRewardView() {
        return rewardView;
    }

    public State getState() {
        return state;
    }

    public DateTime getTime() {
        return date;
    }

    public void loadColors() {
        selectionColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonBtnColor);
        disabledColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.dcCalendarDisableTextColor);
        selectedColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonColor);
        normalColor = ThemeManager.getInstance().getThemedColor(getContext(), R.attr.commonTitleColor);
        selectionView.getDrawable().setColorFilter(selectionColor, PorterDuff.Mode.SRC_IN);
    }

    public void bind(DateTime date, TimeRecord bean) {
        bindWithReward(date, bean, false);
    }

    public void bindWithReward(DateTime date, TimeRecord bean, boolean showReward){
        this.date = date;

        // Days up to and including today are Normal and later days are Unreachable. For example,
        // with today the 15th, the 16th is Unreachable.
        if (date.isBefore(DateUtil.now()) || DateUtil.isSameDay(date, DateUtil.now())){
            state = State.Normal;
        } else {
            state = State.Unreachable;
        }

        dayText.setText(String.valueOf(date.getDayOfMonth()));

        dayBean = bean;

        // A non-null record always makes the icon visible. Its drawable comes from the widget set
        // in init.
        if (bean == null){
            rewardView.setVisibility(INVISIBLE);
        } else {
            rewardView.setVisibility(VISIBLE);
            if (!bean.isSynced()){
                rewardView.setImageDrawable(widget.getDcNoFinishDrawable());
            } else {
                rewardView.setImageDrawable(widget.getDcRewardDrawable());
                if (showReward){
                    EventTracker.logEvent2("show_coin");
                }
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        // Runs once: the listener removes itself on the first pre-draw, when the cell has its
        // laid-out size.
        getViewTreeObserver().removeOnPreDrawListener(this);

        int width = getWidth();
        int height = getHeight();
        // Sizes follow the shorter side. A 100×80 cell gives 80, then 64, an oval of 57 and a
        // reward icon of 51 pixels, each applied as both width and height.
        int min = width > height ? height : width;

        int mMaxRadius = (int)(min * 0.8);
        int mRingRadius = (int) (mMaxRadius * 0.9);
        int mRewardSize = (int) (mMaxRadius * 0.8);

        LayoutParams layoutParams1 = (LayoutParams) selectionView.getLayoutParams();
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.height = mRingRadius;
        layoutParams1.width = mRingRadius;
        selectionView.setLayoutParams(layoutParams1);

        LayoutParams layoutParams2 = (LayoutParams) rewardView.getLayoutParams();
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.width = mRewardSize;
        layoutParams2.height = mRewardSize;

        rewardView.setLayoutParams(layoutParams2);

        // Returning false cancels this frame. The new layout params request a layout, so the next
        // frame draws with the new sizes.
        return false;
    }

    /**
     * Stored and returned as given; nothing in this class computes it.
     */
    public void setPositionInScreen(int[] positionInScreen) {
        this.positionInScreen = positionInScreen;
    }
}
