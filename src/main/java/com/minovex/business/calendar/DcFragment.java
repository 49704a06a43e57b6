/*
 * Shows a horizontally paged calendar with one page per month from January 2018 to now, loads each
 * day's completion records through dcRepository, and starts or resumes a game for the chosen day.
 * onResume applies theme colors, loads records, scrolls to selectedDate's month and starts a
 * pulsing play button. onPause cancels the load, stops the pulse and saves the widget's chosen day
 * in a static field that initPager prefers on the next build. When setParams flags a reward with
 * animation, the load result sends a cup flying into the day's cell; if that completes the month,
 * a trophy reveal follows and flies onto the month trophy. The clickLocked and animating flags
 * keep the play button from launching twice or during the cup flight.
 */
package com.minovex.business.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.business.dc.dialog.DcGuideDialog;
import com.minovex.business.dc.dialog.ResumeDialog;
import com.minovex.business.dc.view.CalendarCell;
import com.minovex.business.dc.view.CalendarWidget;
import com.minovex.business.game.GameType;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.callback.Consumer;
import com.minovex.business.login.activity.LoginActivity;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.route.msg.MainMsg;
import com.minovex.business.trophy.activity.TrophyRoomActivity;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.TimeRecord;
import com.minovex.data.bean.GameRecord;
import com.minovex.data.bean.DcMonthBean;
import com.minovex.BuildInfo;
import com.minovex.ui.dialog.LoginGuideDialog;
import com.minovex.base.ui.BaseFragment;
import com.minovex.databinding.DcFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DcFragment extends BaseFragment<DcFragmentBinding> {

    /**
     * Static, so it outlives this instance; onPause writes it, and initPager uses it in place of
     * any date given to setParams.
     */
    private static DateTime lastSelectedDate;
    private CalendarAdapter calendarAdapter;
    private DateTime selectedDate;
    /**
     * fromReward and showRewardAnim are set by setParams and read once by loadTrophyData, which
     * resets both after a successful result, so reward logging and animation happen only on the
     * first load after setParams.
     */
    private boolean fromReward;
    private boolean showRewardAnim = false;
    private List<DcMonthBean> monthList;
    /**
     * Index into monthList of the visible page, also used as the adapter position when looking up
     * the visible CalendarWidget.
     */
    private int currentPosition;
    /**
     * Set to monthList.size() after the adapter is attached; refreshNavState compares against it
     * to hide the next-month button on the last page.
     */
    private int monthCount;
    /**
     * Latest records from loadDays; null until the first load completes, in which case
     * updateMonthIcons leaves the trophy icons alone.
     */
    private CalendarRecords trophyData;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Set by the play button when a launch starts; cleared when newGame returns null, when the
     * resume dialog is dismissed, and on every pause and resume.
     */
    private boolean clickLocked;
    private LoginGuideDialog loginGuideDialog;

    /**
     * Single-thread scheduler that drives the play-button pulse; replaced on each
     * startPulseAnimation and shut down in onPause.
     */
    private ScheduledExecutorService animScheduler;
    private DcViewModel dcRepository;
    /**
     * True while the cup flight runs; play-button clicks are ignored in the meantime.
     */
    private boolean animating;
    /**
     * Screen position of rewardTrophy with zero translation, captured in playRewardIn so
     * playRewardOut can work out the offset to monthTrophy.
     */
    private int[] originLocation = new int[2];
    /**
     * lockedColor and unlockedColor are multiply tints for trophy images, read from the theme in
     * initListeners and again in applyThemeColors.
     */
    private int lockedColor;
    private int unlockedColor;
    /**
     * Current loadDays subscription; it is disposed before each new load and in onPause so an old
     * result cannot overwrite newer state.
     */
    io.reactivex.disposables.Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dc;
    }

    @Override
    public String getCacheKey() {
        return "dc";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Shuts down any earlier scheduler first so repeated resumes do not stack pulses. The
     * scheduler thread only posts the AnimatorSet start to the UI thread, because animators must
     * start there. The first pulse comes 1000 ms after the call and then one every 3000 ms, each
     * scaling 1 to 1.05 and back over 500 ms.
     */
    private void startPulseAnimation(Button button) {
        if (animScheduler != null) {
            animScheduler.shutdown();
            animScheduler = null;
        }
        animScheduler = new ScheduledThreadPoolExecutor(1);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(button, "scaleX", 1, 1.05f, 1);
        animatorX.setDuration(500);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(button, "scaleY", 1, 1.05f, 1);
        animatorY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(animatorX).with(animatorY);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(animatorSet::start);
            }
        };
        animScheduler.scheduleAtFixedRate(timerTask, 1000, 3000, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null when the page at currentPosition is not laid out yet, so every caller has to
     * handle null.
     */
    private CalendarWidget getSelectedCalendarWidget() {
        CalendarAdapter.CalendarViewHolder viewHolder = (CalendarAdapter.CalendarViewHolder)
                binding.monthPager.findViewHolderForAdapterPosition(currentPosition);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.calendarWidget;
    }

    /**
     * Asks dcRepository for a new game for the date. A non-null record is turned into a
     * BeginGameMsg whose date is parsed from the record's label, then routed to the game screen. A
     * null record releases clickLocked so the button works again. The click sound plays right
     * after the request and does not wait for the callback.
     */
    private void playSelectedDate(DateTime date) {
        dcRepository.newGame(date, new Consumer<GameRecord>() {
            @Override
            public void accept(GameRecord gameRecord) {
                if (gameRecord != null) {
                    MainMsg msg = BeginGameMsg.newBuilder()
                            .setGameMode(gameRecord.getMode())
                            .setGameType(GameType.DC)
                            .setFrom("game_play")
                            .setQuestionId(gameRecord.getShardId())
                            .setDate(DateUtil.parseDate(gameRecord.getLabel()))
                            .build();
                    routeToGame(msg, "game_play");
                    EventTracker.logDcStartEvents(context);
                } else {
                    clickLocked = false;
                }

            }
        });
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
    }


    /**
     * Shows the mask container and fades the mask from 0 to 0.75 over 500 ms. At the same time
     * rewardTrophy, a copy of the month trophy drawable, grows from 0 to 2.35 times its size. Its
     * translation is reset before originLocation is measured, so the stored point is its resting
     * position.
     */
    private void playRewardIn() {
        ((View) binding.rewardMask.getParent()).setVisibility(View.VISIBLE);
        ObjectAnimator opacity = ObjectAnimator.ofFloat(binding.rewardMask, "alpha", 0F, 0.75F);

        binding.rewardTrophy.setTranslationX(0);
        binding.rewardTrophy.setTranslationY(0);
        binding.rewardTrophy.setImageDrawable(binding.monthTrophy.getDrawable());
        binding.rewardTrophy.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);

        originLocation = new int[2];
        binding.rewardTrophy.getLocationOnScreen(originLocation);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.rewardTrophy, "scaleX", 0F, 2.35F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.rewardTrophy, "scaleY", 0F, 2.35F);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        opacity.setDuration(500);
        // elastic overshoot that settles at 1
        animatorSet1.setInterpolator(input -> (float) (Math.pow(2, -10 * input)
                * Math.sin((input - 0.1) * (2 * Math.PI) / 0.4) + 1));

        // playRewardOut touches binding views, so it is chained only while the fragment is
        // attached and the activity is alive.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDetached() && !activity.isDestroyed()) {
                    playRewardOut();
                }
            }
        });
        animatorSet1.playTogether(scaleX, scaleY);
        animatorSet1.start();
        opacity.start();
    }

    /**
     * After a 1000 ms hold, and over 500 ms, fades the mask, shrinks the trophy from 2.35 to 1 and
     * moves it by the difference between monthTrophy's screen position and originLocation. For
     * example, origin (300, 900) and target (100, 200) give translationX -200 and translationY
     * -700, so it lands on the month trophy.
     */
    private void playRewardOut() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.rewardMask, "alpha", 0.75F, 0F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.rewardTrophy, "scaleX", 2.35F, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.rewardTrophy, "scaleY", 2.35F, 1);

        int[] targetLocation = new int[2];
        binding.monthTrophy.getLocationOnScreen(targetLocation);
        int[] sLocation = new int[2];
        binding.rewardTrophy.getLocationOnScreen(sLocation);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.rewardTrophy, "translationY",
                binding.rewardTrophy.getTranslationY(), targetLocation[1] - originLocation[1]);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.rewardTrophy, "translationX",
                binding.rewardTrophy.getTranslationX(), targetLocation[0] - originLocation[0]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(alpha, scaleX, scaleY, translationY, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDetached() && !activity.isDestroyed()) {
                    // Runs only if the fragment survived the animation; it restores the nav state,
                    // hides the mask container and may show the login guide.
                    refreshNavState();
                    ((View) binding.rewardMask.getParent()).setVisibility(View.INVISIBLE);
                    if (LoginGuideDialog.shouldShowLoginGuide()) {
                        showLoginGuide();
                    }
                }
            }
        });

        animatorSet.setStartDelay(1000);

        animatorSet.start();
    }

    /**
     * Flies flyingCup from where it sits onto the reward view of the selected date's cell, scaling
     * it to that view's size. For example, a 120 px cup reaching a 40 px view scales from 1 to
     * about 0.333. Translation ends at the difference between the two screen positions. Returns
     * early, with the cup hidden once shown, if the widget or cell is missing.
     */
    private void playTrophyFlyAnimation() {
        if (isDetached() || activity.isDestroyed()) {
            return;
        }
        CalendarWidget widget = getSelectedCalendarWidget();
        if (widget == null) {
            return;
        }

        binding.flyingCup.setVisibility(View.VISIBLE);
        int tint = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        binding.flyingCup.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        int width = binding.flyingCup.getWidth();
        int height = binding.flyingCup.getHeight();
        int[] location = new int[2];
        binding.flyingCup.getLocationOnScreen(location);
        CalendarCell cell = widget.findCell(selectedDate);
        if (cell == null) {
            binding.flyingCup.setVisibility(View.INVISIBLE);
            return;
        }
        View view = cell.getRewardView();
        int[] view1Location = new int[2];
        view.getLocationOnScreen(view1Location);
        int toWidth = view.getWidth();
        int toHeight = view.getHeight();


        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, (toWidth * 1.0f) / width);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, (toHeight * 1.0f) / height);

        // xx and yy hold the starting translation so the cup can be put back after the flight.
        float xx = binding.flyingCup.getTranslationX();
        float yy = binding.flyingCup.getTranslationY();
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", binding.flyingCup.getTranslationX(), view1Location[0] - location[0]);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", binding.flyingCup.getTranslationY(), view1Location[1] - location[1]);

        PropertyValuesHolder propertyValuesHolder = x;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.flyingCup, scaleX, scaleY, propertyValuesHolder, y);

        animator.setDuration(1200);
        // The cup pulls back slightly before flying toward the cell.
        animator.setInterpolator(new AnticipateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the detach check so the play button is not left blocked if the
                // fragment went away.
                animating = false;

                if (isDetached() || activity.isDestroyed()) {
                    EventTracker.logEvent2("show_icon_anim_end_detached");
                    return;
                }

                binding.flyingCup.setVisibility(View.INVISIBLE);
                binding.flyingCup.setScaleX(1);
                binding.flyingCup.setScaleY(1);
                binding.flyingCup.setTranslationX(xx);
                binding.flyingCup.setTranslationY(yy);

                // The cell claims its reward only after the cup lands, then the month check
                // decides between the trophy reveal and a plain nav refresh.
                cell.claimReward();

                if (trophyData.isMonthComplete(selectedDate)) {
                    playRewardIn();
                } else {
                    refreshNavState();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                EventTracker.logEvent2("show_icon_anim_begin");
            }
        });
        animator.start();
    }

    /**
     * Used on the reward path before the flight. Sets the month's trophy image (January is index
     * 0) and the mirror image, then tints both unlocked when the completed count minus one reaches
     * the month's day count. For example, April has 30 days, so a count of 31 gives 30 and
     * unlocks.
     */
    private void updateTrophyIcons(CalendarRecords serverData, DateTime date) {
        if (serverData != null) {
            int number = serverData.countCompletedInMonth(date);
            number = number - 1;
            binding.monthTrophy.setImageResource(MonthResIds.monthResIds[date.getMonthOfYear() - 1]);
            binding.trophyMirror.setImageResource(R.mipmap.img_trophy_mirror_gold);
            if (number >= date.dayOfMonth().getMaximumValue()) {
                binding.trophyMirror.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);
                binding.monthTrophy.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);
            } else {
                binding.monthTrophy.setColorFilter(lockedColor, PorterDuff.Mode.MULTIPLY);
                binding.trophyMirror.setColorFilter(lockedColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }



    /**
     * The layout manager subclass scrolls through a LinearSmoothScroller and keeps no saved state,
     * so the shown page comes only from currentPosition.
     */
    private void initPager() {
        layoutManager = new ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }

            @Override
            public void onRestoreInstanceState(Parcelable state) {

            }

            @Override
            public Parcelable onSaveInstanceState() {
                return null;
            }
        };
        binding.monthPager.setLayoutManager(layoutManager);

        // A date saved by the last onPause takes priority over the one from setParams.
        if (lastSelectedDate != null) {
            selectedDate = lastSelectedDate;
        }
        if (selectedDate == null) {
            selectedDate = DateTime.now();
        }
        monthList = new ArrayList<>();
        // one page per month from January 2018 up to the current month
        DateTime beginDate = new DateTime(2018, 1, 1, 0, 0);
        int position = 0;
        // Example: if now is 15 March 2024, 1 March 2024 is before now and is added, while 1 April
        // 2024 is not and ends the loop, giving 6·12+3 = 75 pages. currentPosition becomes the
        // index that matches selectedDate's year and month; with no match it keeps its old value.
        while (beginDate.isBeforeNow() || DateUtil.isSameMonth(beginDate, DateTime.now())) {
            DcMonthBean bean = new DcMonthBean(beginDate);
            monthList.add(bean);
            if (beginDate.getYear() == selectedDate.getYear() &&
                    beginDate.getMonthOfYear() == selectedDate.getMonthOfYear()) {
                currentPosition = position;
            }
            beginDate = beginDate.plusMonths(1);
            position++;
        }

        updateMonthTitle();
        refreshNavState();
        calendarAdapter = new CalendarAdapter(context, monthList);
        binding.monthPager.setAdapter(calendarAdapter);
        monthCount = monthList.size();

        // Jumps without animation so the pager opens on the selected month.
        layoutManager.scrollToPosition(currentPosition);


        layoutManager.setPageListener(new ViewPagerLayoutManager.PageCallback() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the same page does nothing; otherwise the title, buttons and trophy
                // icons follow the new page.
                if (position == currentPosition) {
                    return;
                }
                if (position < monthList.size()) {
                    currentPosition = position;
                }
                updateMonthTitle();
                refreshNavState();
                DateTime dateTime = monthList.get(currentPosition).getDate();
            }

            @Override
            public void onPageDetached(boolean isSelect, int position) {

            }

            @Override
            public void onPageAttached() {

            }
        });

        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        // Ignored on the first page or while the pager is still moving. It scrolls one screen
        // width back, which is negative in left-to-right layouts; the sign flips for
        // right-to-left. Paging relies on each page being one screen wide and the layout manager
        // reporting the page it lands on.
        binding.prevMonthButton.setOnClickListener(v -> {
            if (currentPosition <= 0) {
                return;
            }
            if (binding.monthPager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int direction = 1;
            if (binding.monthPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                direction = -1;
            }
            binding.monthPager.smoothScrollBy(-direction * DisplayUtil.getScreenWidth(context), 0, decelerateInterpolator);
        });
        // Mirrors the previous button: ignored on the last page or mid-scroll, and scrolls one
        // screen width forward.
        binding.nextMonthButton.setOnClickListener(v -> {
            if (currentPosition >= monthList.size() - 1) {
                return;
            }
            if (binding.monthPager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int direction = 1;
            if (binding.monthPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                direction = -1;
            }
            binding.monthPager.smoothScrollBy(direction * DisplayUtil.getScreenWidth(context), 0, decelerateInterpolator);
        });
    }

    /**
     * Unlocks the month trophy only when the completed count equals the days in that month, for
     * example 29 for February 2024. Does nothing while serverData is null.
     */
    private void updateMonthIcons(DateTime date, CalendarRecords serverData) {
        if (serverData != null) {
            int number = serverData.countCompletedInMonth(date);
            binding.monthTrophy.setImageResource(MonthResIds.monthResIds[date.getMonthOfYear() - 1]);
            binding.trophyMirror.setImageResource(R.mipmap.img_trophy_mirror_gold);
            if (number == Objects.requireNonNull(date).dayOfMonth().getMaximumValue()) {
                binding.monthTrophy.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);
                binding.trophyMirror.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);
            } else {
                binding.monthTrophy.setColorFilter(lockedColor, PorterDuff.Mode.MULTIPLY);
                binding.trophyMirror.setColorFilter(lockedColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Both flags are copied into finals before subscribing, so the result is handled with the
     * values from request time. Results arrive on the main thread, are stored, handed to the
     * adapter, and logged as reward events when fromReward is set. Then either the reward path
     * runs (icons, nearest date, cup flight posted 200 ms later) or the normal path (select
     * nearest date, refresh nav). An error is only printed, leaving both flags as they were.
     */
    private void loadTrophyData() {
        animating = false;
        DateTime date = selectedDate;
        final boolean fromReward = this.fromReward;
        final boolean showReward = showRewardAnim;

        if (this.disposable != null) {
            this.disposable.dispose();
        }
        this.disposable = dcRepository.loadDays(date, fromReward, showReward)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(days -> {
                    trophyData = days;
                    calendarAdapter.setDataSource(trophyData);
                    if (fromReward) {
                        EventTracker.logEventWithParam("coin_get", "date", selectedDate.toString(DateTimeFormat.forPattern("yyyy/MM/dd")));
                        EventTracker.logEventWithParam("owned_coins", "count", String.valueOf(trophyData.countCompletedDays()));
                        if (trophyData.isMonthFilled(selectedDate)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("date", selectedDate.toString(DateTimeFormat.forPattern("yyyy/MM")));
                            bundle.putString("category", "gold");
                            EventTracker.logEventWithBundle("trophy_get", bundle);
                        }
                    }
                    if (fromReward && showReward) {
                        updateTrophyIcons(trophyData, selectedDate);
                        DateTime near = calendarAdapter.nearestDate(selectedDate);
                        calendarAdapter.setSelectedDate(currentPosition, near);
                        // The delay lets the notified adapter rebind the cells before the flight
                        // measures the target cell's position.
                        binding.flyingCup.postDelayed(this::playTrophyFlyAnimation, 200);
                        calendarAdapter.notifyDataSetChanged();
                    } else {
                        calendarAdapter.setSelectedDate(currentPosition, calendarAdapter.nearestDate(selectedDate));
                        calendarAdapter.notifyDataSetChanged();
                        refreshNavState();
                    }
                    this.showRewardAnim = false;
                    this.fromReward = false;
                }, Throwable::printStackTrace);
    }

    /**
     * Same flow as playSelectedDate, but marks the message as a resume, tags it "dc_continue" and
     * uses the given date instead of parsing the record label.
     */
    private void continuePlay(DateTime date) {
        EventTracker.logEvent2("DC_calendar_play_continue_click");
        dcRepository.newGame(date, new Consumer<GameRecord>() {
            @Override
            public void accept(GameRecord gameRecord) {
                if (gameRecord != null) {
                    MainMsg msg = BeginGameMsg.newBuilder()
                            .setGameMode(gameRecord.getMode())
                            .setGameType(GameType.DC)
                            .setFrom("dc_continue")
                            .setQuestionId(gameRecord.getShardId())
                            .setDate(date)
                            .setResume(true)
                            .build();
                    routeToGame(msg, "game_play");
                    EventTracker.logDcStartEvents(context);
                } else {
                    clickLocked = false;
                }
            }
        });
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
    }

    /**
     * Checks run in this order: visible widget, clickLocked, then animating, and the lock is taken
     * before the cell lookup. A missing or synced record starts a fresh game. Otherwise a
     * ResumeDialog offers continue or restart. Both choices dismiss the dialog first, so its
     * dismiss listener clears clickLocked before the game request starts.
     */
    private void setupPlayButton(Button playButton) {
        playButton.setOnClickListener(v -> {
            CalendarWidget widget = getSelectedCalendarWidget();
            if (widget == null) {
                return;
            }
            if (clickLocked) {
                return;
            } else {
                if (animating) {
                    return;
                }
                clickLocked = true;
            }
            DateTime calendarCellBeanTime = widget.getSelectTime();
            CalendarCell item = widget.findCell(calendarCellBeanTime);
            if (item == null) {
                return;
            }
            TimeRecord bean = item.getCalendarCellBean();
            if (bean == null || bean.isSynced()) {
                EventTracker.logEvent2("DC_calendar_play_click");
                playSelectedDate(calendarCellBeanTime);
            } else {
                ResumeDialog dialog = new ResumeDialog(context);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContinueListener(() -> {
                    dialog.dismiss();
                    continuePlay(calendarCellBeanTime);
                });
                dialog.setRestartListener(() -> {
                    dialog.dismiss();
                    EventTracker.logEvent2("DC_calendar_play_restart_click");
                    playSelectedDate(calendarCellBeanTime);
                });
                dialog.setOnDismissListener((d) -> clickLocked = false);
            }
        });
    }

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private void showLoginGuide() {
        loginGuideDialog = new LoginGuideDialog(context, "normal");
        loginGuideDialog.setLoginCallback(() -> LoginActivity.start(context, "guide"));
        loginGuideDialog.show();
    }

    /**
     * Opens the game only when the host is HomeActivity; under any other host the message is
     * dropped.
     */
    private void routeToGame(MainMsg msg, String from) {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity host = (HomeActivity) activity;
            host.openMainMsg(activity, msg, from);
        }
    }

    /**
     * Finds the page for selectedDate's month and leaves the pager alone if none matches. It calls
     * notifyPageSelected so currentPosition, the title and the buttons update just as they would
     * after a swipe.
     */
    private void scrollToCurrentMonth() {
        int position = -1;
        for (int i = 0; i < monthList.size(); i++) {
            org.joda.time.base.AbstractDateTime date = monthList.get(i).getDate();
            if (date.getYear() == selectedDate.getYear() && date.getMonthOfYear() == selectedDate.getMonthOfYear()) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        layoutManager.scrollToPosition(position);
        layoutManager.notifyPageSelected(position, position == 0);
    }

    private void updateMonthTitle() {
        int year = monthList.get(currentPosition).getDate().getYear();
        int month = monthList.get(currentPosition).getDate().getMonthOfYear();
        // The month is not zero-padded, for example "2024.3".
        binding.monthTitle.setText(year + "." + month);
    }

    /**
     * Reads every theme color on each resume so theme changes show up. The panel and trophy-entry
     * backgrounds reuse the existing GradientDrawable, or create one with a corner radius when
     * there is none. The trophy entry gets a top-to-bottom gradient between the two trophy colors.
     */
    private void applyThemeColors() {
        if (getContext() == null) {
            return;
        }
        int outlineColor = ThemeManager.getInstance().getColor(R.attr.dcFragmentCupColor);
        int outlineColor2 = ThemeManager.getInstance().getColor(R.attr.homeDcOutLineColor);
        int trophyBeginColor = ThemeManager.getInstance().getColor(R.attr.homeDcTrophyBeginColor);
        int trophyEndColor = ThemeManager.getInstance().getColor(R.attr.homeDcTrophyEndColor);
        int titleColor = ThemeManager.getInstance().getColor(R.attr.commonTitleColor);
        int titleColor2 = ThemeManager.getInstance().getColor(R.attr.commonTitleColor2);
        int btnColor = ThemeManager.getInstance().getColor(R.attr.commonBtnColor);
        int btnTextColor = ThemeManager.getInstance().getColor(R.attr.commonBtnTextColor);
        int fontBgColor = ThemeManager.getInstance().getColor(R.attr.homeDcFontBgColor);
        lockedColor = ThemeManager.getInstance().getColor(R.attr.cupLockBaseColor);
        unlockedColor = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        refreshNavState();

        GradientDrawable bg2 = (GradientDrawable) binding.calendarPanel.getBackground();
        if (bg2 == null) {
            bg2 = new GradientDrawable();
            bg2.setCornerRadius(DisplayUtil.dimenToPixels(getContext(), R.dimen.homeCornerRadius));
            binding.calendarPanel.setBackground(bg2);
        }
        bg2.setColor(fontBgColor);
        bg2.setStroke(DisplayUtil.dimenToPixels(getContext(), R.dimen.homeOutLineSize), outlineColor2);

        GradientDrawable bg = (GradientDrawable) binding.trophyEntry.getBackground();
        if (bg == null) {
            bg = new GradientDrawable();
            bg.setCornerRadius(DisplayUtil.dimenToPixels(context, R.dimen.dp_15));
            binding.trophyEntry.setBackground(bg);
        }
        bg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        bg.setStroke(DisplayUtil.dimenToPixels(context, R.dimen.homeOutLineSize), outlineColor);

        bg.setColors(new int[]{trophyBeginColor, trophyEndColor});

        binding.prevMonthButton.setColorFilter(titleColor2, PorterDuff.Mode.SRC_IN);
        binding.nextMonthButton.setColorFilter(titleColor2, PorterDuff.Mode.SRC_IN);

        binding.calendarTitle.setTextColor(titleColor);
        binding.monthTitle.setTextColor(titleColor2);
        // on API 21+ the button's shape is wrapped in a RippleDrawable
        try {
            Drawable localDrawable = binding.playButton.getBackground();
            if (Build.VERSION.SDK_INT >= 21) {
                if (localDrawable instanceof RippleDrawable) {
                    localDrawable = ((RippleDrawable) localDrawable).getDrawable(0);
                    if (localDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) localDrawable).setColor(btnColor);
                    }
                }
            } else {
                // Below API 21 the background is expected to be the GradientDrawable itself.
                if (localDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) localDrawable).setColor(btnColor);
                }
            }
        } catch (Exception e) {
            // Drawable errors are only printed, so the button text color below is still applied.
            e.printStackTrace();
        }

        binding.playButton.setTextColor(btnTextColor);
    }

    /**
     * Does nothing before initPager has built monthList. It hides the previous button on the first
     * page and the next button on the last, tints the month trophy, and moves the visible widget's
     * selection to the nearest date the adapter allows.
     */
    private void refreshNavState() {
        if (monthList == null || currentPosition >= monthList.size()) {
            return;
        }
        DateTime date = monthList.get(currentPosition).getDate();
        binding.prevMonthButton.
                setVisibility(currentPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.nextMonthButton.
                setVisibility(currentPosition == monthCount - 1 ? View.INVISIBLE : View.VISIBLE);
        updateMonthIcons(date, trophyData);
        CalendarWidget widget = getSelectedCalendarWidget();
        if (widget != null) {
            DateTime now = widget.getSelectTime();
            widget.select(calendarAdapter.nearestDate(now));
        }
    }

    /**
     * Takes effect only through the next loadTrophyData, and the date is replaced in initPager
     * when lastSelectedDate is set.
     */
    public void setParams(DateTime dateTime, boolean fromReward, boolean showRewardAnim) {
        this.selectedDate = dateTime;
        this.fromReward = fromReward;
        this.showRewardAnim = showRewardAnim;
    }

    /**
     * dcRepository comes only from a HomeActivity host; under other hosts it stays null. Tint
     * colors are read before initPager, whose refreshNavState uses them.
     */
    @Override
    protected void initListeners() {
        if (getActivity() instanceof HomeActivity) {
            dcRepository = ((HomeActivity) getActivity()).getDcManager();
        }
        lockedColor = ThemeManager.getInstance().getColor(R.attr.cupLockBaseColor);
        unlockedColor = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        binding.trophyEntry.setOnClickListener(v -> {
            EventTracker.logEvent2("trophy_click");
            TrophyRoomActivity.start(activity, DateTime.now(),
                    TrophyRoomItemBean.TrophyRoomType.DC_TROPHY_ROOM);
        });
        initPager();

        if (BuildInfo.isTestBuild()) {
            binding.debugRewardButton.setVisibility(View.VISIBLE);
            // Test-only shortcut that simulates a reward: it sets both flags, takes the widget's
            // chosen day, loads its game, then reloads records so the full reward animation runs.
            binding.debugRewardButton.setOnClickListener(v -> {
                if (trophyData == null) {
                    return;
                }
                if (getSelectedCalendarWidget() == null) {
                    return;
                }
                fromReward = true;
                showRewardAnim = true;

                selectedDate = getSelectedCalendarWidget().getSelectTime();

                dcRepository.loadGameForDate(selectedDate)
                        .subscribe((gameRecord) -> {
                            loadTrophyData();
                        }, Throwable::printStackTrace);
            });
        }
        setupPlayButton(binding.playButton);


        // The welcome guide appears only when DcGuideDialog reports it should; its button simply
        // closes it.
        if (DcGuideDialog.shouldShowWelcome(getContext())) {
            DcGuideDialog dialog2 = new DcGuideDialog(getContext(), DcGuideDialog.DcGuideType.Welcome);
            dialog2.setPositiveClickListener(view -> {
                dialog2.dismiss();
            });
            dialog2.show();
        }

        EventTracker.logEvent2("screen_DC_calendar");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Avoids leaving the login guide showing after the fragment is destroyed.
        if (loginGuideDialog != null && loginGuideDialog.isShowing()) {
            loginGuideDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending load, releases the play lock, stops the pulse and remembers the chosen
        // day for the next initPager.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        clickLocked = false;
        if (animScheduler != null) {
            animScheduler.shutdown();
            animScheduler = null;
        }
        if (getSelectedCalendarWidget() != null) {
            lastSelectedDate = getSelectedCalendarWidget().getSelectTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clickLocked = false;
        // Colors are applied first so lockedColor and unlockedColor are ready when the load result
        // tints the trophies; the scroll then shows selectedDate's month.
        applyThemeColors();
        loadTrophyData();
        scrollToCurrentMonth();
        startPulseAnimation(binding.playButton);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
