/*
 * Runs the home screen's horizontal gallery pager. Page 0 is the practice entry and each later
 * page is a LevelStats entry from the ProgressViewModel history. initData builds the adapter from
 * a direct history read. On every history LiveData emission it then rebinds the play and progress
 * click listeners, re-registers pageChangeCallback and queues an InitialScrollListener, which
 * calls restorePagerState once the pager has a width. While swiping, the callback shifts
 * neighbouring pages by pageOffset and starts or stops GIFs and sound, and updatePageState
 * restyles the footer. currentPosition is shared with the listener classes and saved under
 * "position" in onPause.
 */
package com.minovex.gallery.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beatles.nonogram.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.minovex.App;
import com.minovex.BuildInfo;
import com.minovex.base.ui.BaseFragment;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.home.view.GalleryJigsawView;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.route.msg.MainMsg;
import com.minovex.catalog.Prefs;
import com.minovex.catalog.SaveGameData;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.GallerySoundPlayer;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.PagerBinding;
import com.minovex.question.gallery.CallbackManager;
import com.minovex.question.gallery.GalleryStateManager;
import com.minovex.question.adapter.GalleryAdapter;
import com.minovex.question.data.LevelStats;
import com.minovex.question.data.QuestionProgress;
import com.minovex.viewmodel.game.ProgressViewModel;

import java.util.List;

/**
 * 首页用作不同的展示，用作首页游戏数据获取与展示
 */
public class HomeGalleryFragment extends BaseFragment<PagerBinding> {


    /**
     * Taken from the hosting HomeActivity in initViews. Every data access in this class goes
     * through it, so the fragment must be hosted by HomeActivity or later calls fail on null.
     */
    private ProgressViewModel viewModel;
    GalleryAdapter adapter;
    /**
     * Index of the settled page. The listener classes read it, onPageSelected updates it, and
     * onPause persists it; restorePagerState reloads it from Prefs.
     */
    int currentPosition;
    /**
     * Horizontal shift in pixels (33dp) applied to the pages beside the centred one. It is set in
     * setupPager and is zero until then.
     */
    private int pageOffset;

    /**
     * Tracks the previous scroll frame so it can tell the swipe direction and whether the pager is
     * still between the same two pages.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        private float lastOffset;
        private int lastPosition;

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // The offset rising between frames means the user is moving toward position + 1. When
            // the first visible index has also just changed, the GIF of that incoming page is the
            // one handled.
            boolean isLeftSlide = (lastOffset - offset) < 0;
            boolean isEqualPosition = lastPosition == position;// 判断是否同一个页面
            ImageView bgGifView;
            if (isLeftSlide && !isEqualPosition) {
                bgGifView = adapter.getBgGifView(position + 1);
            } else {
                bgGifView = adapter.getBgGifView(position);
            }
            LevelStats levelStats = adapter.getJigsawList().get(position);
            if (bgGifView != null) {

                if (bgGifView.getVisibility() == View.VISIBLE) {

                    // An offset of exactly 0 means the page has settled, so its sound and GIF
                    // start; any partial offset pauses the GIF. An invisible GIF view stops the
                    // sound instead.
                    if (offset == 0) {
                        GallerySoundPlayer.playSound(levelStats.getImageUrl());
                        startDrawableAnimation(bgGifView);
                    } else {
                        stopDrawableAnimation(bgGifView);
                    }
                } else {
                    GallerySoundPlayer.stopSound();
                }
            }
            // Skips the first frame after a settled state, since there is no earlier offset to
            // compare against.
            if (lastOffset != 0f) {
                boolean isLeft = lastOffset - offset <= 0; // 判断是向左滑动还是向右滑动
                boolean isSamePosition = lastPosition == position;// 判断是否同一个页面
                // Example with pageOffset 100 and offset 0.25: move is 25, so this page sits at
                // 25, position+1 at -75, position+2 at -25 and position-1 at 75. At offset 0 this
                // matches the resting layout set by restorePagerState.
                float move = offset * pageOffset;
                if (isLeft && isSamePosition) { // 向左滑动
                    View viewNext = adapter.getItemView(position);// 第position 页
                    if (viewNext != null) {
                        viewNext.setTranslationX(move);
                    }
                    if (adapter.hasItemView(position + 1)) {
                        View viewSelected = adapter.getItemView(position + 1); // 第position + 1 页
                        if (viewSelected != null) {
                            viewSelected.setTranslationX(move - pageOffset);
                        }
                    }
                    if (adapter.hasItemView(position + 2)) {
                        View viewSelected = adapter.getItemView(position + 2); // 第position + 2 页
                        if (viewSelected != null) {
                            viewSelected.setTranslationX(-move);
                        }
                    }
                    if (position - 1 >= 0) {
                        View viewPrevious = adapter.getItemView(position - 1); // 第position - 1 页
                        if (viewPrevious != null) {
                            viewPrevious.setTranslationX(pageOffset - move);
                        }
                    }
                } else if (!isLeft && isSamePosition) { // 向右滑动
                    View viewSelected = adapter.getItemView(position); // 第position 页
                    // Only moves the centred page when it is already displaced by more than one
                    // pixel, so an untouched page is not nudged.
                    if (viewSelected != null && (viewSelected.getTranslationX() > 1 || viewSelected.getTranslationX() < -1)) {
                        viewSelected.setTranslationX(move);
                    }
                    if (adapter.hasItemView(position + 1)) {
                        View viewPre = adapter.getItemView(position + 1);// 第position + 1 页
                        if (viewPre != null) {
                            viewPre.setTranslationX(move - pageOffset);
                        }
                    }
                    if (position - 1 >= 0) {
                        View viewNext = adapter.getItemView(position - 1);// 第position - 1 页
                        if (viewNext != null) {
                            viewNext.setTranslationX(pageOffset - move);
                        }
                    }
                }
            }
            // Saved last so that the next frame compares against this one.
            lastPosition = position;
            lastOffset = offset;
        }

        @Override
        public void onPageSelected(int position) {

            updatePageState(position);
            // Analytics only fire on an actual change. Re-selecting the page already held in
            // currentPosition, as happens on restore, logs nothing.
            if (currentPosition != position) {
                onGalleryPageSelected(position, adapter.getJigsawList().get(position));
            }
            currentPosition = position;
        }
    };

    public HomeGalleryFragment() {
        // Dependency injection runs in the constructor, before any lifecycle callback.
        App.getInstance().getComponent().injectRequestParams(this);

    }


    /**
     * For each completed entry that GalleryStateManager tracks, this logs gallery_full_collected
     * once per image URL. The default of true means the first sighting counts; the flag is then
     * stored as false. It also resets GalleryJigsawView.selectedIndex to 0 at that moment.
     */
    private void checkFullCollected(List<LevelStats> data) {
        for (LevelStats item : data) {
            if (GalleryStateManager.getInstance().containsState(item.getImageUrl()) && item.isCompleted()) {
                String key = String.format("gallery_full_collected_%s", item.getImageUrl());
                boolean unreadReward = Prefs.getInstance().getBoolean(key, true);
                if (unreadReward) {
                    GalleryJigsawView.selectedIndex = 0;
                    Prefs.getInstance().putBoolean(key, false);
                    EventTracker.logEventWithParam("gallery_full_collected", "name",item.getImageUrl());
                }
            }
        }
    }

    private void startDrawableAnimation(ImageView bgGifView) {
        // Only a Glide GifDrawable can be started. Any other drawable, or a null view, is ignored.
        if (bgGifView != null && bgGifView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) bgGifView.getDrawable()).start();
        }
    }

    private void stopDrawableAnimation(ImageView bgGifView) {
        if (bgGifView != null) {
            Drawable currentDrawable = bgGifView.getDrawable();
            if (currentDrawable instanceof GifDrawable) {
                if (((GifDrawable) currentDrawable).isRunning()) {
                    ((GifDrawable) currentDrawable).stop();
                }
            }
        }
    }

    private void setupPager() {
        // ViewPager2's first child is its internal RecyclerView. Padding it by 20dp with
        // clipToPadding off lets the neighbouring pages show at the edges.
        int padding = DisplayUtil.dimenToPixels(context, R.dimen.dp_20);
        RecyclerView recyclerView = (RecyclerView) binding.pagerView.getChildAt(0);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);

        pageOffset = DisplayUtil.dimenToPixels(context, R.dimen.dp_33);

        // Scales each page by its distance from the centre with a floor of 0.8. At position 0 the
        // scale is 1; at position 0.1 it is 0.9; at 0.5 it is max(0.8, 0.5), which gives 0.8.
        // Pages outside -1 to 2 are fixed at 0.8.
        binding.pagerView.setPageTransformer(((page, position) -> {
            if (position < -1 || position > 2) {
                page.setScaleX(0.8f);
                page.setScaleY(0.8f);
            } else {
                float scaleFactor = Math.max(0.8f, Math.abs(1 - Math.abs(position)));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }

        }));
        View childAt = binding.pagerView.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Keeps one page bound on each side, so adapter views for position ± 1 usually exist for
        // the translations above.
        binding.pagerView.setOffscreenPageLimit(1);

        // Lets code outside this fragment trigger a history reload, which re-runs the history
        // observer in initData. It is cleared in onDestroy.
        CallbackManager.getInstance().setListener(() -> viewModel.loadHistory());

        setupCompleteAllButton();
    }

    private void refreshData() {
        viewModel.loadTodayState();
        viewModel.loadDayStatus();
    }

    private void onGalleryPageSelected(int position, LevelStats levelStats) {
        if (position == 0) {
            EventTracker.logEvent2("screen_home_practice");
        } else {
            reportGalleryClick("screen_home_gallery", null, levelStats);
        }
    }

    /**
     * The click is logged before the context check, so it is recorded even when the fragment is
     * detached and nothing opens.
     */
    final void playPractice(String entrance) {

        // 上报点击事件
        EventTracker.logEventWithParam("home_practice_click", "from", entrance);

        if (getContext() == null) {
            return;
        }

        // A saved unfinished normal game is resumed through HomeActivity; otherwise a new NORMAL
        // game is launched. An interstitial is requested after the launch.
        if (SaveGameData.getInstance().hasUnfinishedNormalGame()) {
            continueGame();
        } else {
            BeginGameMsg msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.NORMAL)
                    .setFrom("home_practice")
                    .build();
            MainRoute.startMainActivity(context, msg);
            AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null);
        }
    }


    /**
     * Builds one analytics bundle from a LevelStats entry. It holds the image URL as name, a
     * status, an optional from, and progress such as "12/20".
     */
    final void reportGalleryClick(String event, String from, LevelStats levelStats) {
        String title = levelStats.getImageUrl();
        int filledCount = levelStats.getFilledCount();
        int totalCount = levelStats.getTotalCount();
        // A total of 0 never counts as complete, so 0/0 is reported as "doing" or "lock" depending
        // on isUnlocked.
        boolean isComplete = filledCount >= totalCount && totalCount != 0;
        String status = isComplete ? "complete" : levelStats.isUnlocked() ? "doing" : "lock";
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("status", status);
        // A null or empty source is left out of the bundle rather than sent blank.
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        bundle.putString("progress", filledCount + "/" + totalCount);
        EventTracker.logEventWithBundle(event, bundle);
    }


    /**
     * Test builds only: shows a button that saves every picture of the current entry as a finished
     * GALLERY game through the view model.
     */
    private void setupCompleteAllButton() {
        if (!BuildInfo.isTestBuild()) {
            return;
        }
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setOnClickListener(v -> {
            List<LevelStats> levelStats = viewModel.getHistoryLiveData().getValue();
            if (levelStats == null) {
                return;
            }
            LevelStats levelStats1 = levelStats.get(currentPosition);
            List<QuestionProgress> pictures = levelStats1.getPictures();
            if (pictures == null) {
                return;
            }
            for (QuestionProgress pic : pictures) {
                int index = pictures.indexOf(pic);
                // The loop stops when it reaches the last index, so the final picture is never
                // saved as finished.
                if (index == pictures.size() - 1) {
                    return;
                }
                QuestionBean question = pic.getQuestion();
                GameData gameData = GameDataRepository.toGameData(GameType.GALLERY, question);
                gameData.setGalleryType(levelStats1.getImageUrl());
                gameData.setGameFinished(true);
                viewModel.saveGame(gameData);
            }
        });
    }

    private void setCurrentPage(final int position) {
        binding.pagerView.setCurrentItem(position, false);
    }

    /**
     * Does nothing unless the host activity is a HomeActivity.
     */
    private void openMainMessage(final MainMsg msg, final String from) {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).openMainMsg(activity, msg, from);
        }
    }

    /**
     * Resumes only when a saved unfinished game matches both this gallery image URL and the
     * question id. Otherwise it starts fresh with the question's game mode. Either way an
     * interstitial is requested afterwards.
     */
    final void startGalleryGame(String galleryType, QuestionBean bean) {
        BeginGameMsg msg;

        // 有游戏进行中，继续游戏
        if (SaveGameData.getInstance().hasUnfinishedGalleryGame(galleryType, bean.getId())) {
            msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.GALLERY)
                    .setResume(true)
                    .setFrom("gallery_continue")
                    .setGalleryType(galleryType)
                    .setQuestionId(bean.getId())
                    .build();
        } else {
            msg = BeginGameMsg.newBuilder()
                    .setGameType(GameType.GALLERY)
                    .setGalleryType(galleryType)
                    .setQuestionId(bean.getId())
                    .setGameMode(bean.getGameMode())
                    .setFrom("home_jigsaw")
                    .build();
        }
        MainRoute.startMainActivity(context, msg);
        AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null);
    }

    /**
     * On the practice page the text changes only when the level LiveData already holds a value; a
     * null value leaves the current text unchanged.
     */
    private void updatePlayButtonText(boolean isPractice) {
        if (isPractice) {
            LiveData<Integer> level = PracticeLevel.getInstance().getLevel();
            if (level.getValue() != null) {
                Integer level_text = level.getValue();
                binding.footerText.setText("Level " + level_text);
            }
        } else {
            binding.footerText.setText(R.string.play);
        }
    }

    /**
     * Needs both loaded history and an adapter, otherwise it returns. It jumps without animation
     * to the saved position. No scroll event happens on that jump, so it sets by hand the resting
     * scale and shift the callback and transformer would give: 0.8 scale and ±pageOffset for the
     * neighbours, 1 and 0 for the centre.
     */
    final void restorePagerState() {
        List<LevelStats> value = viewModel.getHistoryLiveData().getValue();
        if (value == null || adapter == null) {
            return;
        }
        int SP_position = Prefs.getInstance().getInt("position", 0);
        currentPosition = SP_position;
        setCurrentPage(currentPosition);

        int previous = currentPosition - 1;
        if (previous >= 0) {
            View prePosition = adapter.getItemView(previous);// 第position - 1 页
            if (prePosition != null) {
                prePosition.setScaleX(0.8F);
                prePosition.setScaleY(0.8F);
                prePosition.setTranslationX(pageOffset);
            }
        }
        View selectedPosition = adapter.getItemView(currentPosition);
        if (selectedPosition != null) {
            selectedPosition.setScaleX(1F);
            selectedPosition.setScaleY(1F);
            selectedPosition.setTranslationX(0);
        }
        if (adapter.hasItemView(currentPosition + 1)) {
            View afterPosition = adapter.getItemView(currentPosition + 1); // 第position + 1 页
            if (afterPosition != null) {
                afterPosition.setScaleX(0.8F);
                afterPosition.setScaleY(0.8F);
                afterPosition.setTranslationX(-pageOffset);
            }
        }
        // Restyles the footer and badges for the restored page, since onPageSelected may skip it.
        updatePageState(currentPosition);
    }


    /**
     * Restyles the footer button and badges for the given page, reading its entry from the history
     * LiveData. The play text is set first, then overridden below for unlocked entries.
     */
    private void updatePageState(int position) {
        updatePlayButtonText(position == 0);
        List<LevelStats> levelStatsList = viewModel.getHistoryLiveData().getValue();
        if (levelStatsList == null) {
            return;
        }

        LevelStats levelStats = levelStatsList.get(position);
        // The footer's background is expected to be a GradientDrawable; it is recoloured in place
        // and set back on the view.
        if (levelStats.isUnlocked()) {

            // 播放按钮
            GradientDrawable background = (GradientDrawable) binding.footerText.getBackground();
            if (levelStats.isCompleted()) {
                background.setColor(Color.parseColor("#ADCCDB"));
                binding.footerText.setBackground(background);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    binding.footerText.setElevation(0);
                }
                binding.footerText.setClickable(false);
                binding.footerText.setText(context.getString(R.string.completed));
            } else {

                // An entry whose image URL equals the practice state shows the practice level
                // instead of the play label.
                if (GalleryStateManager.getInstance().getPracticeState().equals(levelStats.getImageUrl())) {
                    int level = PracticeLevel.getInstance().getLevelValue();
                    binding.footerText.setText("Level " + level);
                } else {
                    binding.footerText.setText(context.getString(R.string.play));
                }
                background.setColor(Color.parseColor("#00B0EB"));
                binding.footerText.setBackground(background);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    binding.footerText.setElevation(2);
                }
                binding.footerText.setClickable(true);
            }
            binding.footerText.setVisibility(View.VISIBLE);
            binding.badgeImage.setVisibility(View.INVISIBLE);
            binding.captionText.setVisibility(View.INVISIBLE);

            // The progress icon and title appear only for entries GalleryStateManager tracks.
            if (GalleryStateManager.getInstance().containsState(levelStats.getImageUrl())) {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(levelStats.getProgressText());
            } else {

                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
            }
        } else {
            binding.footerText.setVisibility(View.INVISIBLE);
            binding.iconImage.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);

            // Locked entries hide the footer. The entry matching the await state never shows the
            // badge and caption; otherwise they show only when countCompleted() equals this page
            // index, e.g. page 3 when it returns 3.
            if (GalleryStateManager.getInstance().getAwaitState().equals(levelStats.getImageUrl())) {
                binding.badgeImage.setVisibility(View.INVISIBLE);
                binding.captionText.setVisibility(View.INVISIBLE);
            } else {

                if (viewModel.countCompleted() == position) {
                    binding.badgeImage.setVisibility(View.VISIBLE);
                    binding.captionText.setVisibility(View.VISIBLE);
                } else {
                    binding.badgeImage.setVisibility(View.INVISIBLE);
                    binding.captionText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Always opens the resume message and requests an ad, even when today's state is not loaded
     * yet.
     */
    private void continueGame() {
        ProgressViewModel.GameState value = viewModel.getTodayState().getValue();

        final String from_value = "main_continue";
        final String mode_key = "difficult";
        final String time_key = "time";

        BeginGameMsg msg = BeginGameMsg.newBuilder()
                .setGameType(GameType.NORMAL)
                .setResume(true)
                .setFrom(from_value)
                .build();
        openMainMessage(msg, from_value);
        AdManager.showInterstitialAd(AdManager.interstitialPosition, from_value, false, null);
        // The home_continue_click event is logged only when today's state has a value.
        if (value == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(mode_key, value.getMode().getName());
        bundle.putString(time_key, String.valueOf(value.getTime()));
        EventTracker.logEvent2("home_continue_click");
    }

    @Override
    protected void initViews() {

        if (getActivity() instanceof HomeActivity) {
            viewModel = ((HomeActivity) getActivity()).getDcHelper();
        }
        // Starts the history, today-state and day-status loads before any observer in initData is
        // attached.
        viewModel.loadHistory();
        refreshData();
        EventTracker.logEvent2("screen_home");

        // Observing with the fragment as lifecycle owner refreshes the button text whenever the
        // practice level changes, as long as the fragment is active.
        PracticeLevel.getInstance()
                .getLevel()
                .observe(this, integer -> {
                    // PracticeLevel 更新后
                    updatePlayButtonText(currentPosition == 0);
                });
    }


    @Override
    protected void initListeners() {

        setupPager();
    }

    @Override
    protected void initData() {

        // A direct history read seeds the adapter so pages exist before the LiveData delivers.
        final List<LevelStats> data = viewModel.getHistory();

        currentPosition = Prefs.getInstance().getInt("position", 0);


        adapter = new GalleryAdapter(context, data, currentPosition);
        binding.pagerView.setAdapter(adapter);
        adapter.setItemClickListener((position, item) -> {
            GalleryStateManager stateManager = GalleryStateManager.getInstance();

            // Taps on the await entry or on ordinary entries only log; only the practice entry
            // starts play.
            if (stateManager.getAwaitState().equals(item.getImageUrl())) {
                // 屏蔽 即将开启
                reportGalleryClick("home_gallery_click", "pic", item);
            } else if (stateManager.getPracticeState().equals(item.getImageUrl())) {
                playPractice("pic");
            } else {
                reportGalleryClick("home_gallery_click", "pic", item);
            }
        });


        // Jumps to the saved page without animation. The matching scale and shift are applied
        // later by restorePagerState.
        binding.pagerView.setCurrentItem(currentPosition, false);

        // Runs on every history update, so the work below repeats each time, for example after
        // each onResume reload.
        viewModel.getHistoryLiveData().observe(this, gallerys -> {

            checkFullCollected(gallerys);

            adapter.updateData(gallerys, currentPosition);

            // New listeners capture this emission's list, so clicks always index the latest data.
            binding.footerText.setOnClickListener(new GalleryPlayClickListener(this, gallerys));
            // Unregistering first keeps the callback from being added twice across repeated
            // emissions.
            binding.pagerView.unregisterOnPageChangeCallback(pageChangeCallback);
            binding.pagerView.registerOnPageChangeCallback(pageChangeCallback);
            binding.iconImage.setOnClickListener(new ProgressClickListener(this, gallerys));

            // Logs a screen event for the current page on each emission, because onPageSelected
            // skips an unchanged position.
            onGalleryPageSelected(currentPosition, gallerys.get(currentPosition));


            // 布局完成后恢复保存的页面位置
            final InitialScrollListener listener = new InitialScrollListener(this);
            // Restore must wait for layout, because item views and pager width are not ready yet.
            binding.pagerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the reload listener so outside triggers no longer call into this fragment's
        // view model.
        CallbackManager.getInstance().setListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound and GIF pause with the fragment, and the saved position lets restorePagerState
        // return to this page.
        GallerySoundPlayer.stopSound();
        stopDrawableAnimation(adapter.getBgGifView(currentPosition));
        ActiveManager.getInstance().clearParseFinishCallback();

        Prefs.getInstance().putInt("position", currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<LevelStats> levelStats = viewModel.getHistoryLiveData().getValue();
        if (levelStats != null) {
            LevelStats stats = levelStats.get(currentPosition);
            // Sound resumes only for a completed entry. The history reload afterwards re-runs the
            // observer and so the restore path.
            if (stats.isCompleted()) {
                GallerySoundPlayer.playSound(stats.getImageUrl());
            }
        }
        startDrawableAnimation(adapter.getBgGifView(currentPosition));
        viewModel.loadHistory();
    }

    @Override
    public String getCacheKey() {
        return "home";
    }
}
