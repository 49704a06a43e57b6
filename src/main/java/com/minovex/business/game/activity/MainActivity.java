/*
 * Runs the nonogram play screen. onCreate injects the GameViewModel presenter, then wires
 * listeners, the first-run guide and the game itself. The game starts from a saved message or from
 * the intent's message. The NonogramControl that presenter.createControl returns in initGame holds
 * the current GameData. goBack, isSmallBoard, onBackPressed, onSaveInstanceState and the listener
 * lambdas dereference it without a null check, so they rely on initGame having run. Presenter
 * LiveData drives the title, mistakes and hint count. The inputLocked flag, set by the win and
 * fail paths, makes dispatchTouchEvent swallow every touch. The resumed flag lets the win fade
 * wait until the screen is in the foreground.
 */
package com.minovex.business.game.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.adsdk.AdsdkFacade;
import com.minovex.adsdk.NetworkUtil;
import com.minovex.adsdk.common.AdEventListener;
import com.minovex.antiaddiction.AntiAddictionManager;
import com.minovex.base.CrashReporter;
import com.minovex.callback.Action;
import com.minovex.callback.Consumer;
import com.minovex.base.ui.BaseActivity;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.active.activity.ActiveJigsawActivity;
import com.minovex.business.active.activity.TripActivity;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveType;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameModeStore;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.dialog.GameBaseDialog;
import com.minovex.business.game.dialog.GiveHintDialog;
import com.minovex.business.game.dialog.MistakeDialog;
import com.minovex.business.game.dialog.UserTypeDialog;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.nonogram.action.GameInfoAction;
import com.minovex.business.game.nonogram.action.MistakeAction;
import com.minovex.business.game.result.GameViewModel;
import com.minovex.business.game.view.NonogramBoard;
import com.minovex.business.game.view.NonogramInputView;
import com.minovex.business.guide.GuideManager;
import com.minovex.business.guide.step.GuideStep1;
import com.minovex.business.guide.step.GuideStep2;
import com.minovex.business.guide.step.GuideStep3;
import com.minovex.business.guide.step.GuideStep4;
import com.minovex.business.guide.step.GuideStep5;
import com.minovex.business.guide.step.GuideStep6;
import com.minovex.business.guide.step.GuideStep7;
import com.minovex.business.guide.step.GuideStep8;
import com.minovex.business.guide.step.GuideStep9;
import com.minovex.business.guide.view.AutoPlayTextView;
import com.minovex.business.guide.view.GuideNonogramView;
import com.minovex.business.home.activity.HomeActivity;
import com.minovex.business.route.HomeRoute;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.business.route.msg.MainMsg;
import com.minovex.business.route.msg.RestartGameMsg;
import com.minovex.business.settings.activity.SettingActivity;
import com.minovex.business.smarthint.bean.SmartHintHolder;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.business.smarthint.rule.SmartHintEngine;
import com.minovex.business.smarthint.view.NonogramSmartHintView;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.common.utils.RcReporter;
import com.minovex.common.utils.SoundUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.databinding.ActivityMainBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.iap.activity.SubscribeActivity;
import com.minovex.iap.subscribe.SubscriptionManager;
import com.minovex.smarthint.controller.SmartHintController;
import com.minovex.smarthint.step.SmartHintStep1;
import com.minovex.smarthint.step.SmartHintStep2;
import com.minovex.smarthint.step.SmartHintStep3;
import com.minovex.smarthint.step.SmartHintStep4;
import com.minovex.dialog.ConfirmDialog;
import com.minovex.dialog.ThemeDialog;

import org.joda.time.DateTime;

import javax.inject.Inject;

/**
 * Registered as a theme listener in onCreate and removed in onDestroy, so onThemeChanged re-tints
 * only while the activity is alive.
 */
public class MainActivity extends BaseActivity implements OnThemeChangeListener {

    /**
     * Assigned first in onCreate; every other method reads views through it.
     */
    ActivityMainBinding binding;
    /**
     * Field-injected in onCreate, right after the content view is set and before initBanner,
     * checkGuide and initGame need it.
     */
    @Inject
    GameViewModel presenter;

    /**
     * Null until startGuide inflates the guide stub. onStop detaches it through clearGuideView
     * once the guide is no longer running.
     */
    @Nullable
    View guideRoot;

    /**
     * Set only while the first-run dialog is waiting for an answer. Agreeing nulls it, and
     * onDestroy dismisses it if it is still showing.
     */
    @Nullable
    private UserTypeDialog guideDialog;
    /**
     * Taken from the game info of a daily-challenge game once it has loaded. goBack passes it to
     * home so the right day is shown.
     */
    private DateTime dcDate;
    /**
     * Created by presenter.createControl in initGame. It supplies GameData, the board model and
     * the modules such as MistakeAction and GameInfoAction.
     */
    private NonogramControl nonogramControl;

    /**
     * Holds the final fade of the win overlay, built after the ripple ends. onPause pauses it, and
     * onResume resumes it or starts it for the first time.
     */
    ObjectAnimator animator;
    /**
     * Handed to the presenter in initGame and cleared in onDestroy. A shared win plays the
     * animation. Any other win only sets inputLocked, and nothing in this class clears it again,
     * so the screen stops taking touches.
     */
    private final Consumer<GameWin> win = (data) -> {
        if (data == null) return;
        if (data.isShared()) {
            showWinAnimation(data);
        } else {
            inputLocked = true;
        }
    };

    /**
     * Inflated at most once, by inflateSmartHintView, and reused for every later smart hint.
     */
    private View smartHintRoot;
    /**
     * While true, dispatchTouchEvent consumes every touch. The fail path holds it for two seconds;
     * the win paths set it and leave it set.
     */
    boolean inputLocked;
    /**
     * Written into the saved state. If the activity is recreated after the win animation has
     * played, initGame goes straight to home.
     */
    boolean winAnimationPlayed = false;
    /**
     * Tracks onResume and onPause so the ripple callback starts the win fade only on a visible
     * screen.
     */
    private boolean resumed = false;

    /**
     * Runs from onStop. The overlay stays attached while GuideManager still reports guiding, so an
     * unfinished guide can carry on when the user returns.
     */
    private void clearGuideView() {
        if (guideRoot == null) return;
        if (GuideManager.getInstance().isGuiding()) return;
        ViewParent parent = guideRoot.getParent();
        if (parent == null) return;
        ((ViewGroup) parent).removeView(guideRoot);
    }

    /**
     * Builds the mistake dialog from the current GameData. If the control or its data is missing,
     * the dialog is built without data and an error is recorded. "Continue" calls
     * startSecondTimeGame. "Restart" resets the game and the input.
     */
    private void showFailDialog() {
        MistakeDialog dialog;
        if (nonogramControl != null) {
            GameData data = nonogramControl.getGameData();
            if (data != null) {
                dialog = new MistakeDialog(this, data);
            } else {
                CrashReporter.getInstance().recordError(
                        new Throwable(
                                "sudokuViewControl.getCurrentGameData() is null when <ShowFailDialog> is show"));
                dialog = new MistakeDialog(this);
            }
        } else {
            CrashReporter.getInstance().recordError(
                    new Throwable(
                            "sudokuViewControl.getCurrentGameData() is null when <ShowFailDialog> is show"));
            dialog = new MistakeDialog(this);
        }

        MistakeDialog finalDialog = dialog;
        dialog.setListener(() -> {
            presenter.startSecondTimeGame();
            finalDialog.dismiss();
        });
        dialog.show();

        dialog.setRestartListener(() -> {
            // The dialog is dismissed first, so it closes even if the restart, logging or ad call
            // throws. Any exception is only printed.
            try {
                finalDialog.dismiss();
                presenter.restartGame();
                // Input index 2 is the same selection initGame sets on a fresh board, so a
                // restarted game starts in the default input mode.
                binding.inputLayout.selectInput(2);
                GameData data = nonogramControl.getGameData();
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", data.getGameType().getAnalyzeName());
                    // Activity games also log which activity and which shard were restarted.
                    if (data.getGameType() == GameType.ACTIVE) {
                        bundle.putString("activity_id", String.valueOf(data.getActiveId()));
                        bundle.putString("state", String.valueOf(data.getActiveShardId()));
                    }
                    EventTracker.logEventWithBundle("die_restart_click", bundle);
                }
                AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * "Try again" calls clickHint on the input layout, which runs the hint click listener again.
     * With zero hints that leads back into showHintAd.
     */
    private void showConnectFailDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleRes(R.string.oops);
        confirmDialog.setMessageRes(R.string.connect_fail_tip);
        confirmDialog.setPositiveButton(R.string.try_again, dialog -> {
            binding.inputLayout.clickHint();
            dialog.dismiss();
        });
        confirmDialog.setNegativeButton(R.string.cancel, DialogInterface::dismiss);
        confirmDialog.show();
    }


    /**
     * The callback ignores its Boolean. When beginGame invokes it, the user is sent home with the
     * current game mode and this screen finishes.
     */
    private void startLoadGame(BeginGameMsg beginMsg) {
        Consumer<Boolean> callback = (result) -> {
            HomeRoute.startHome(MainActivity.this,
                    new HomeRoute.HomeNormalBackMsg(GameModeStore.getInstance().getGameMode(), 0,
                            false));
            finish();
        };
        presenter.beginGame(beginMsg, callback);
    }


    /**
     * Returns at once while the first-run guide should still be offered, so the guide game started
     * in checkGuide is not replaced. A null message opens home without finishing this activity.
     * Any non-null message raises GameBaseDialog.dialogCount; only BeginGameMsg and RestartGameMsg
     * then act on the game.
     */
    private void handleLaunchMsg(MainMsg msg) {
        if (UserTypeDialog.shouldShowGuide()) {
            return;
        }
        presenter.setIgnoreResult(false);
        if (msg == null) {
            HomeRoute.startHome(this,
                    new HomeRoute.HomeNormalBackMsg(GameModeStore.getInstance().getGameMode(), 0,
                            false));
            return;
        }
        GameBaseDialog.dialogCount += 1;
        if (msg instanceof BeginGameMsg) {
            BeginGameMsg beginMsg = (BeginGameMsg) msg;
            startLoadGame(beginMsg);
        } else {
            if (msg instanceof RestartGameMsg) {
                presenter.restartGame();
            }
        }
    }

    /**
     * Returns true when play is not allowed. The reminder it shows gets finish as its callback, so
     * callers stop their own work on true.
     */
    private boolean checkAntiAddiction() {
        if (!AntiAddictionManager.getInstance().canPlay(MainActivity.this)) {
            AntiAddictionManager.getInstance().showReminder(MainActivity.this, MainActivity.this::finish);
            return true;
        }
        return false;
    }


    /**
     * On a reward, the placement is reported and rewardCallback runs. Each of the three outcomes
     * logs its own status: ad shown, no network (connect-fail dialog), or network present but no
     * ad ready (toast).
     */
    private void showHintAd(Action rewardCallback) {
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdRewarded(String placementId) {
                super.onAdRewarded(placementId);
                RcReporter.reportPlacement(AdManager.hintPosition, placementId);
                if (rewardCallback != null) {
                    rewardCallback.run();
                }
            }
        };
        if (AdManager.showRewardedAd(AdManager.hintPosition, "hint", listener)) {
            EventTracker.logEventWithParam("play_hint_ad_try_show", "status", "ready_show");
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            EventTracker.logEventWithParam("play_hint_ad_try_show", "status", "no_internet");
            showConnectFailDialog();
        } else {
            EventTracker.logEventWithParam("play_hint_ad_try_show", "status", "not_ready_show");
            Toast.makeText(this, R.string.check_network_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the guide dialog is due, the board stays invisible until the user answers. Agreeing
     * starts an easy normal game tagged "guide", then the guide, and shows the board. Declining
     * goes home, ends the current guide step and finishes. In every other case startGuide runs,
     * and it returns by itself when GuideManager is not guiding.
     */
    private void checkGuide() {

        if (UserTypeDialog.shouldShowGuide()) {
            binding.sudokuView.setVisibility(View.INVISIBLE);
            guideDialog = new UserTypeDialog(this);
            guideDialog.setCallback(agree -> {
                if (agree) {
                    presenter.startDynamicGame(GameMode.EASY, GameType.NORMAL,
                            "guide");
                    startGuide();
                    guideDialog.dismiss();
                    guideDialog = null;
                    binding.sudokuView.setVisibility(View.VISIBLE);
                } else {
                    HomeRoute.startHome(this, new HomeRoute.InHomeMsg("main"));
                    GuideManager.getInstance().finishCurrentStep();
                    finish();
                }
            });
            guideDialog.show();
            return;
        }
        startGuide();
    }

    private void applyThemeColors() {
        ImageView[] icons = new ImageView[4];
        icons[0] = binding.backIcon;
        icons[1] = binding.subscribeIcon;
        icons[2] = binding.settingIcon;
        icons[3] = binding.themeIcon;
        // getColors returns the colours in the order the attributes are listed. Index 2 is
        // therefore R.attr.mainTopColor, the third attribute, and the icons are tinted with it
        // despite the variable name.
        int commonColor = ThemeManager.getInstance().getColors(this, R.attr.commonColor,
                R.attr.dcReminderColor, R.attr.mainTopColor, R.attr.pauseIconColor,
                R.attr.mainStatusColor, R.attr.commonBtnColor, R.attr.commonBtnTextColor)[2];
        ThemeManager.getInstance().tintImages(icons, commonColor, false);
        int commonBg = ThemeManager.getInstance().getColor(R.attr.commonBg);
        // The window's background comes from the theme the activity started with.
        getWindow().getDecorView().setBackgroundColor(commonBg);
        // Called from onCreate and again from onThemeChanged, so the background and status bar
        // follow each theme switch.
        applyStatusBarStyle(commonBg);
    }

    /**
     * Currently only installs the listeners. It runs before initGame, so the lambdas exist before
     * nonogramControl does; they only touch the control when they fire.
     */
    private void initView() {
        setupListeners();

    }

    /**
     * A normal, non-guide game shows "Level " plus the practice level, so level 12 reads "Level
     * 12". Guide, daily-challenge, gallery and activity games all show the app name.
     */
    private void updateTitle(GameViewModel.GameInfo gameInfo) {
        if (gameInfo.getType() == GameType.NORMAL && !gameInfo.isGuide()) {
            String title = "Level " + PracticeLevel.getInstance().getLevelValue();
            binding.titleTv.setText(title);
        } else {
            binding.titleTv.setText(R.string.appname);
        }
    }

    /**
     * Does nothing without GameData. The quit event is logged for every game type before the
     * branch. NORMAL and DC games go home with a message that carries their state. GALLERY only
     * finishes. Any other type leaves msg null and returns, so the activity stays open.
     */
    private void goBack() {
        GameData gameData = nonogramControl.getGameData();
        if (gameData == null) return;
        presenter.logGameEvent("play_nonogram_quit", gameData);
        HomeRoute.HomeMsg msg = null;
        if (gameData.getGameType() == GameType.NORMAL) {
            msg = new HomeRoute.HomeNormalBackMsg(
                    gameData.getGameMode(),
                    gameData.getTime(),
                    gameData.isGameFinished());
            EventTracker.logEventWithParam("page_back", "from", "normal");
        } else if (gameData.getGameType() == GameType.DC) {
            msg = new HomeRoute.HomeDcBackMsg(dcDate, "from_dc_back", false);
            EventTracker.logEventWithParam("page_back", "from", "dc_game");
        } else if (gameData.getGameType() == GameType.GALLERY) {
            finish();
            return;
        }
        if (msg == null) return;
        HomeRoute.startHome(this, msg);
        finish();
        // The interstitial is requested after finish, and only when the A/B config enables it.
        if (AbTestConfig.getInstance().shouldShowMainPageInter03()) {
            //返回主页展示插屏
            AdManager.showInterstitialAd(AdManager.interstitialPosition,
                    "mainpage_back", false, null);
        }
    }


    /**
     * Vertical gradient with three stops whose first two are equal, so the top half is a flat
     * colour and the blend happens in the lower half. Used as the first layer of the win overlay.
     */
    private Drawable generateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{Color.parseColor("#C5FAEA"), Color.parseColor("#C5FAEA"),
                Color.parseColor("#FEFFF6"),});
        return drawable;
    }


    /**
     * Tells AdManager which activity is current, then puts a click logger on the main-page banner
     * slot. onDestroy replaces that listener with null.
     */
    private void initBanner() {
        AdManager.onActivityChanged(this);
        AdManager.addAdListener(AdManager.mainPagePosition, new AdEventListener() {
            @Override
            public void onAdClicked(String placementId) {
                super.onAdClicked(placementId);
                SudokuTheme theme = ThemeManager.getInstance().getTheme();
                if (theme != null) {
                    EventTracker.logEventWithParam("banner_click", "theme", theme.toString());
                }
            }
        });
    }

    /**
     * Only a change to subscribed acts: hints are reset and ads released. Losing the subscription
     * leaves the screen as it is.
     */
    private void observeVipState() {
        SubscriptionManager.getInstance().getSubscribedLiveData().observe(this, isVip -> {
            if (isVip) {
                binding.inputLayout.resetHint();
                AdManager.releaseAds();
            }
        });
    }


    /**
     * Initialises the guide state with the new-user flag and returns if no guide is running. The
     * ViewStub is null after its first inflate, so a second call stops before building anything
     * twice.
     */
    private void startGuide() {
        GuideManager.getInstance().initGuideState(getApplicationContext(),
                AppConfig.INSTANCE.isNewUser());
        if (!GuideManager.getInstance().isGuiding()) {
            return;
        }
        ViewStub guideViewStub = binding.guideViewStub.getViewStub();
        if (guideViewStub == null) return;
        EventTracker.logEvent2("new_guide_start");
        guideRoot = guideViewStub.inflate();
        GuideNonogramView guideView = guideRoot.findViewById(R.id.guideView);
        NonogramInputView inputView = guideRoot.findViewById(R.id.guideInput);
        View skip = guideRoot.findViewById(R.id.guideSkip);
        View babyIv = guideRoot.findViewById(R.id.guideGameBabyIv);
        AutoPlayTextView descTv = guideRoot.findViewById(R.id.guideGameDescTv);
        View fingerTipIv = guideRoot.findViewById(R.id.fingerTipIv);
        GuideManager manager = GuideManager.getInstance();
        // A finished guide game is reported as a win, and the overlay is left in place for the win
        // flow. Otherwise the guide's data continues as a real game, the guide's input choice is
        // copied to the main input, and the overlay fades out over one second before
        // RemoveViewAnimatorListener takes over.
        manager.setResultCallback((data) -> {
            if (data != null) {
                if (data.isGameFinished()) {
                    presenter.onGameWin(data, 2, 4, true);
                    presenter.notifyWin();
                    return;
                } else {
                    presenter.continueGame(data);
                }
            }
            int type = inputView.getSelectInput();
            binding.inputLayout.selectInput(type);
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(guideRoot, View.ALPHA.getName(), 1.0f, 0f);
            animator.setDuration(1000);
            animator.addListener(new RemoveViewAnimatorListener(MainActivity.this));
            animator.start();
        });
        inputView.selectInput(2);
        // The guide board observes the activity lifecycle, so it follows pause and resume without
        // extra calls here.
        getLifecycle().addObserver(guideView);
        skip.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                EventTracker.logEventWithParam("guide_skip_click",
                        "step", "guide" + (manager.getCurrentStep() + 1));
                //缓存开启
                presenter.setCacheEnabled(true);
                // The cache is re-enabled before this check, so a skip tap after the guide has
                // ended still leaves caching on.
                if (!manager.isGuiding()) return;
                manager.finishCurrentStep();
            }
        });
        inputView.hideHint();
        // Steps run in the order they are added, one to nine. Step 7 is the only one built without
        // the finger view. clearSteps first removes any steps a previous screen left in the
        // singleton.
        manager.clearSteps();
        manager.addStep(new GuideStep1(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep2(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep3(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep4(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep5(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep6(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep7(manager, guideView, inputView, babyIv, descTv));
        manager.addStep(new GuideStep8(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        manager.addStep(new GuideStep9(manager, guideView, inputView, babyIv, descTv,
                fingerTipIv));
        // Starts from whichever step GuideManager restored in initGuideState, rather than always
        // from step 1.
        manager.resumeStep();
        //缓存关闭，不让缓存教学关卡数据
        presenter.setCacheEnabled(false);
    }

    /**
     * Does nothing while another smart hint runs, without game data, or during the guide.
     * changeSelect is true on the mistake path: the engine then starts from the cell of the latest
     * mistake, and with no MistakeAction module no hint is shown at all. The click path starts the
     * engine from the whole board.
     */
    private void showSmartHint(String from, boolean changeSelect) {
        if (SmartHintController.getInstance().isRunning()) return;
        GameData data = nonogramControl.getGameData();
        if (data == null) return;
        if (GuideManager.getInstance().isGuiding()) {
            return;
        }
        SmartHintEngine smartHintEngine = null;
        if (changeSelect) {
            MistakeAction mistake = nonogramControl.findModule(MistakeAction.class);
            if (mistake != null) {
                smartHintEngine = new SmartHintEngine(nonogramControl.getGameBoard(),
                        mistake.getRow(), mistake.getCol());
            }
        } else {
            smartHintEngine = new SmartHintEngine(nonogramControl.getGameBoard());
        }
        if (smartHintEngine == null) return;
        SmartHintResult result = smartHintEngine.nextHint();
        // No hint found. On the click path the board is still redrawn, so the hint highlight from
        // the tap is refreshed.
        if (result == null) {
            if (!changeSelect) {
                binding.sudokuView.invalidate();
            }
            return;
        }
        inflateSmartHintView();
        if (smartHintRoot == null) return;
        smartHintRoot.setVisibility(View.VISIBLE);
        // A hint is counted only after the engine has found one and the overlay exists, so empty
        // results cost nothing.
        presenter.useHint();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("qid", data.getQuestionId() + "");
        bundle.putString("hint_type", result.getAlgorithmType().getType() + "");
        EventTracker.logEventWithBundle("smarthint_trigger", bundle);
        NonogramSmartHintView view = smartHintRoot.findViewById(R.id.smartHintView);
        ConstraintLayout actRoot = smartHintRoot.findViewById(R.id.actRoot);
        TextView tipContent = smartHintRoot.findViewById(R.id.tipContent);
        int position[] = new int[2];
        binding.sudokuView.getLocationOnScreen(position);
        // The overlay's hint view takes the board's exact width and height so the drawn cells line
        // up. The cast assumes the view sits in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = binding.sudokuView.getWidth();
        params.height = binding.sudokuView.getHeight();
        view.setLayoutParams(params);
        SmartHintHolder holder = new SmartHintHolder();
        holder.setCellDrawGrid(binding.sudokuView.getCellDrawGrid());
        holder.setHighlightCells(binding.sudokuView.getColHeadDrawableList());
        holder.setView(view);
        holder.setResult(result);
        holder.setCells(binding.sudokuView.getRowHeadDrawableList());
        view.setCellValue(data.getRowCount(), data.getColCount());
        view.setIsNeedDrawBg(false);
        SmartHintController controller = SmartHintController.getInstance();
        // When the last step ends, hint mode is switched off and the board's placeholder hint
        // drawing comes back. That drawing is turned off just after start below.
        controller.setFinishCallback(() -> {
            binding.inputLayout.setHintEnabled(false);
            binding.sudokuView.setPlaceHolderHintState(true);
            binding.sudokuView.invalidate();
        });
        controller.clearSteps();
        controller.setView(smartHintRoot);
        controller.addStep(new SmartHintStep1(this, holder, actRoot, tipContent));
        controller.addStep(new SmartHintStep2(this, holder, actRoot, tipContent,
                binding.sudokuView));
        controller.addStep(new SmartHintStep3(this, holder, actRoot, tipContent,
                binding.sudokuView));
        controller.addStep(new SmartHintStep4(this, holder, actRoot, tipContent,
                binding.sudokuView));
        controller.start();
        binding.sudokuView.setPlaceHolderHintState(false);
        binding.sudokuView.invalidate();
    }

    /**
     * Inflates the smart hint stub on first use only. If the stub is already gone and
     * smartHintRoot is null, the caller sees null and shows nothing.
     */
    private void inflateSmartHintView() {
        if (smartHintRoot != null) return;
        ViewStub smartHintViewStub = binding.smartHintViewStub.getViewStub();
        if (smartHintViewStub == null) return;
        smartHintRoot = smartHintViewStub.inflate();
    }


    private void setupListeners() {
        // Whenever the board changes size, the win animation view is moved and resized to the
        // board's bank rectangle so the ripple covers the puzzle.
        binding.sudokuView.setSizeChangeCallback(() -> {
            int position[] = binding.sudokuView.getBankInWindow();
            RectF bank = binding.sudokuView.getBankRect();
            binding.gameWinAnimView.setTranslationX(position[0]);
            binding.gameWinAnimView.setTranslationY(position[1]);
            ViewGroup.LayoutParams params = binding.gameWinAnimView.getLayoutParams();
            params.width = (int) bank.width();
            params.height = (int) bank.height();
            binding.gameWinAnimView.setLayoutParams(params);
        });
        binding.subscribeIconParent.setOnClickListener(v -> SubscribeActivity.start(MainActivity.this, "main"));
        binding.leftIconParent.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEvent2("chess_back_click");
                onBackPressed();
            }
        });
        // Only a selection acts: the colour goes to the control and hint mode is cleared. Deselect
        // events are ignored.
        binding.inputLayout.setOnSelectChangeCallback((number, selected) -> {
            if (selected) {
                nonogramControl.setSelectedColor(number);
                binding.inputLayout.setHintEnabled(false);
            }
        });
        // The ad-ready badge is updated only for non-subscribers who have no hints left. A null
        // ready value counts as not ready.
        AdManager.getListenerGroup().getReadyState().observe(this, isReady -> {
            if (SubscriptionManager.getInstance().isSubscribed()) return;
            if (presenter.getHintCount() > 0) return;
            binding.inputLayout.setAdReady(isReady == null ? false : isReady);
        });
        // While hint is selected, colour input is disabled. On a small board with smart hint on,
        // selecting hint starts a smart hint at once. Every other case just redraws the board,
        // except small boards with smart hint on being deselected.
        binding.inputLayout.setHintSelectChangeCallback((selected) -> {
            binding.inputLayout.setInputEnabled(!selected);
            boolean smartHintEnable = binding.sudokuView.getSmartHintEnable();
            if (isSmallBoard()) {
                if (smartHintEnable && selected) {
                    showSmartHint("click", false);
                } else {
                    if (!smartHintEnable) {
                        binding.sudokuView.invalidate();
                    }
                }

            } else {
                binding.sudokuView.invalidate();
            }
        });

        // A tap on an already-selected hint only deselects it. Otherwise a non-subscriber with
        // zero hints is sent to a rewarded ad, and everyone else gets hint mode. The ad reward
        // grants one hint, but it turns hint mode on only when the board would not use smart hint.
        binding.inputLayout.setHintClickListener((view) -> {
            if (nonogramControl.getGameData() == null) return;
            boolean isUserVip = SubscriptionManager.getInstance().isSubscribed();
            if (binding.inputLayout.isHintSelected()) {
                binding.inputLayout.setHintEnabled(false);
                String state = !isUserVip ? "hint_" + presenter.getHintCount() : "vip";
                EventTracker.logEventWithParam("chess_hint_click", "state", state);
            } else {
                EventTracker.logHintEvent(getApplicationContext());
                String gameMode = nonogramControl.getGameData().getGameMode().getName();
                if (!isUserVip && presenter.getHintCount() <= 0) {
                    String state = binding.inputLayout.isHintShown() ? "ad" : "no_ado";
                    EventTracker.logEventWithParam("chess_hint_click", "state", state);
                    EventTracker.logEventWithParam("play_hint_ad_click",
                            "difficult", gameMode);
                    showHintAd(() -> {
                        presenter.setHintCount(1);
                        if (!isSmallBoard() || !binding.sudokuView.getSmartHintEnable()) {
                            binding.inputLayout.setHintEnabled(true);
                        }
                        EventTracker.logEventWithParam("play_hint_got",
                                "difficult", gameMode);
                    });
                } else {
                    binding.inputLayout.setHintEnabled(true);
                    String state = !isUserVip ? "hint_" + presenter.getHintCount() : "vip";
                    EventTracker.logEventWithParam("chess_hint_click", "state", state);
                }
            }
        });

        // Callbacks the board queries during play. getState is the hint count. clear turns hint
        // mode off and offers a dialog that grants one hint. isLocked is true for subscribers.
        // isCompleted mirrors the hint button.
        binding.sudokuView.setHintState(new NonogramBoard.InputState() {

            @Override
            public int getState() {
                return presenter.getHintCount();
            }


            @Override
            public void clear() {

                binding.inputLayout.setHintEnabled(false);
                GameData gameData = nonogramControl.getGameData();
                if (gameData == null) return;
                GiveHintDialog hintDialog = new GiveHintDialog(MainActivity.this, gameData);
                hintDialog.setListener(() -> {
                    presenter.setHintCount(1);
                    binding.inputLayout.setHintEnabled(true);
                });
                hintDialog.show();
            }

            @Override
            public boolean isLocked() {
                return SubscriptionManager.getInstance().isSubscribed();
            }

            // With no smart-hint setting yet, this answers true. Once set, small boards follow the
            // setting and large boards always get false.
            @Override
            public boolean isEditable() {
                LiveData<Boolean> liveData = presenter.getSmartHintEnabled();
                if (liveData.getValue() == null) return true;
                if (isSmallBoard()) {
                    return liveData.getValue();
                } else {
                    return false;
                }
            }

            @Override
            public boolean isCompleted() {
                return binding.inputLayout.isHintSelected();
            }
        });
        // The debug button exists only in test builds; it calls setupTapHandler on the control.
        if (BuildInfo.isTestBuild()) {
            binding.debugWin.setVisibility(View.VISIBLE);
            binding.debugWin.setOnClickListener(v -> nonogramControl.setupTapHandler());
        }

        binding.themeIconParent.setOnClickListener(view -> {
            ThemeDialog dialog = new ThemeDialog(this, binding.themeIconParent);
            dialog.show();
            EventTracker.logEvent2("theme");
        });
        binding.settingIconParent.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEventWithParam("setting_click", "from", "chess");
                SettingActivity.start(MainActivity.this);
            }
        });
    }

    /**
     * The control has to be created first, because the observers, the launch message and most
     * other methods read it. A saved message takes priority over the intent's message. A restore
     * after the win animation opens home and returns before any game callbacks are set. If reading
     * the saved state throws, the error is printed and the intent's message is used.
     */
    private void initGame(Bundle saveInstanceState) {
        nonogramControl = presenter.createControl(binding.sudokuView);
        presenter.observeSettings(MainActivity.this);
        binding.inputLayout.selectInput(2);
        presenter.getPuzzleInformation().observe(MainActivity.this, enable -> {
            GameInfoAction action = nonogramControl.findModule(GameInfoAction.class);
            if (action == null) return;
            action.setEnabled(enable);
        });

        MainMsg msg = null;
        if (saveInstanceState != null) {
            try {
                msg = (MainMsg) saveInstanceState.getSerializable("saveMsg");
                boolean isWinAnim = saveInstanceState.getBoolean("isWinPlayAnim", false);
                if (isWinAnim) {
                    HomeActivity.start(MainActivity.this, "play_win_state_finish");
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        handleLaunchMsg(msg == null ? MainRoute.getMainMsg(getIntent()) : msg);
        presenter.setWinCallback(win);
        // The anti-addiction check runs first; when it blocks, the reminder finishes the screen
        // and no dialog follows. Otherwise touches are blocked for 2000 ms so the losing move
        // stays visible, then input reopens and the mistake dialog appears.
        Action failListener = () -> {
            if (checkAntiAddiction()) return;
            inputLocked = true;
            MainThreadUtil.postDelayed(() -> {
                inputLocked = false;
                showFailDialog();
            }, 2000);
        };
        presenter.setFailListener(failListener);
        // The finished flag is cleared after handling, so a later re-emission of the same info
        // does not reset the input, the title or the DC date again.
        presenter.getGameInfoLiveData().observe(this, info -> {
            if (info.getFinished()) {
                binding.inputLayout.selectInput(2);
                info.setFinished(false);
                updateTitle(info);
                checkAntiAddiction();
                if (info.isDc()) {
                    dcDate = info.getDcDate();
                }
            }
            boolean isFinished10x10Perfect =
                    Prefs.getInstance().getBoolean("IS_FINISH_10X10_PERFECT", false);
            // A new mistake triggers a mistake-path smart hint only if the stored perfect-10x10
            // flag is unset, the mistake count is not at its maximum, and smart hint is enabled on
            // the board.
            if (info.isIncreased() && !isFinished10x10Perfect && !info.isMaxed()) {
                if (binding.sudokuView.getSmartHintEnable()) {
                    showSmartHint("mistake", true);
                }
            }
            // The count is redrawn on every emission. The smart-hint marker is cleared afterwards
            // so it applies to one update only.
            binding.mistakeLayout.setMistakes(info.getCount(), info.isSmartHint());
            info.setSmartHint(false);
        });

        presenter.getHintLiveData().observe(this, (hintCount) -> {
            binding.inputLayout.setHintCount(hintCount);
            // At zero hints or fewer, the ad-ready state is refreshed so the ready observer in
            // setupListeners can show whether an ad is available.
            if (hintCount <= 0) {
                AdManager.getListenerGroup().refreshReadyState();
            }
        });

        presenter.getRefreshSignal().observe(this, (signal) -> {
        });
    }

    /**
     * Small means both the row count and the column count are strictly below the HARD board size.
     * Without data it returns false, so the smart-hint branches fall back to large-board
     * behaviour.
     */
    private boolean isSmallBoard() {
        GameData data = nonogramControl.getGameData();
        if (data == null) return false;
        return data.getColCount() < GameMode.getSize(GameMode.HARD)
                && data.getRowCount() < GameMode.getSize(GameMode.HARD);
    }


    /**
     * Fades in the gradient overlay over 1.5 s while the ripple plays on the solved picture. The
     * ripple's callback builds the themed result background and a 500 ms fade with a 40 ms start
     * delay. That fade starts here only if the screen is resumed; otherwise onResume starts it.
     * GameWinAnimatorListener receives the fade's events.
     */
    public void showWinAnimation(GameWin data) {
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_WIN);
        winAnimationPlayed = true;
        inputLocked = true;
        Drawable background = generateBackground();
        binding.winGameAnimFl.setAlpha(0f);
        binding.winGameAnimFl.setBackground(background);
        binding.winGameAnimFl.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(animation ->
                binding.winGameAnimFl.setAlpha((float) animation.getAnimatedValue()));
        animator.start();
        binding.gameWinBlueView.setAlpha(0);
        binding.gameWinAnimView.loadQuestion(data.getQuestion(), true);
        binding.gameWinAnimView.playRipple(data.getDifficulty(), data.getRank(), () -> {
            GradientDrawable backgroundDrawable = new GradientDrawable();
            int[] colors = new int[]{
                    ThemeManager.getInstance().getColor(R.attr.newGameResultTopColor),
                    ThemeManager.getInstance().getColor(R.attr.newGameResultBottomColor)};
            backgroundDrawable.setColors(colors);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            binding.gameWinBlueView.setBackground(backgroundDrawable);
            binding.gameWinBlueView.setAlpha(0);
            this.animator = ObjectAnimator.ofFloat(binding.gameWinBlueView, View.ALPHA.getName(), 0f,
                    1f);
            this.animator.addListener(new GameWinAnimatorListener(this, data));
            this.animator.setDuration(500);
            this.animator.setStartDelay(40);
            if (resumed) {
                this.animator.start();
            }
        });
    }


    @Override
    public void onThemeChanged(@NonNull SudokuTheme theme) {
        // The title uses the newly themed top colour; applyThemeColors then re-tints the icons and
        // background.
        int color = ThemeManager.getInstance().getThemedColor(this, R.attr.mainTopColor);
        binding.titleTv.setTextColor(color);
        applyThemeColors();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled, so no view below sees it.
        if (inputLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The top window inset becomes top padding on the root. A zero or negative inset leaves
        // the padding as it is.
        int topInset = DisplayUtil.getTopInset(getWindow().getDecorView());
        if (topInset <= 0) return;
        binding.actRoot.setPadding(0, topInset, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the guide or a smart hint is running; super.onBackPressed is never
        // called, so every exit goes through finish.
        if (GuideManager.getInstance().isGuiding()) return;
        if (SmartHintController.getInstance().isRunning()) return;
        // An activity game with a known manager finishes and reopens its jigsaw or trip screen.
        // Other activity types only finish. A missing manager, or a non-activity game, uses
        // goBack.
        if (nonogramControl.getGameData() != null && nonogramControl.getGameData().isActive()) {
            ActiveBaseManager activeManager = ActiveManager.getInstance()
                    .getActiveManager(nonogramControl.getGameData().getActiveId());
            if (activeManager != null) {
                finish();
                if (activeManager.getType() == ActiveType.JIGSAW) {
                    ActiveJigsawActivity.start(this, ActiveJigsawBean.EnterActiveType.FROM_BACK_GAME,
                            nonogramControl.getGameData().getActiveId(),
                            nonogramControl.getGameData().getActiveShardId(), "from_game_back");
                } else if (activeManager.getType() == ActiveType.TRIP) {
                    TripActivity.start(this, activeManager.getId(), "from_game_back");
                }
                EventTracker.logEventWithParam("page_back", "from", "activity_game");
            } else {
                goBack();
            }
        } else {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before injection, so the ViewModelModule and every later step can use
        // the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectMainActivity(this);
        ThemeManager.getInstance().addListener(this);
        // Clears the singleton smart-hint state, so a hint left running by an earlier screen
        // cannot block showSmartHint here.
        SmartHintController.reset();
        initBanner();
        initView();
        // checkGuide runs before initGame, so handleLaunchMsg already sees the guide pending and
        // leaves the guide game alone.
        checkGuide();
        initGame(savedInstanceState);
        observeVipState();
        applyThemeColors();
        EventTracker.logEvent2("screen_chess");
    }

    @Override
    protected void onDestroy() {
        // Callbacks held by singletons are detached here so they no longer point at this destroyed
        // activity.
        ThemeManager.getInstance().removeListener(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.setWinCallback(null);
        }
        GuideManager.getInstance().setResultCallback(null);
        AdManager.addAdListener(AdManager.mainPagePosition, null);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        AdsdkFacade.refreshBanner(AdManager.mainPagePosition);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is treated like a launch: a begin message loads that game, a restart
        // message restarts.
        handleLaunchMsg(MainRoute.getMainMsg(intent));

    }

    @Override
    protected void onPause() {
        // The game is saved before super.onPause and before the banner reload, so progress is
        // written first.
        presenter.saveCurrentGame();
        super.onPause();
        resumed = false;
        AdManager.loadBanner(AdManager.mainPagePosition);
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AdManager.showBannerAd(AdManager.mainPagePosition, binding.adBanner);
        AdManager.getListenerGroup().refreshReadyState();
        // If the ripple finished while the screen was paused, the fade exists but has not started,
        // so it starts now; a paused fade resumes.
        if (animator != null) {
            if (animator.isStarted()) {
                animator.resume();
            } else {
                animator.start();
            }
        }
    }

    @Override
    protected long getHideDelay() {
        return 0;
    }

    /**
     * With no game, an empty game or a finished game, no resume message is kept; only the
     * win-played flag is stored. Otherwise the game is saved and a BeginGameMsg with resume set is
     * stored. For DC games it carries the parsed date and for activity games the activity and
     * shard ids, so initGame can reopen the same puzzle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        GameData data = nonogramControl.getGameData();
        if (data == null || data.isEmpty() || data.isGameFinished()) {
            outState.remove("saveMsg");
            outState.putBoolean("isWinPlayAnim", winAnimationPlayed);
        } else {
            presenter.saveCurrentGame();
            outState.putBoolean("isWinPlayAnim", false);
            GameType type = data.getGameType();
            String date = data.getDcDate();
            DateTime dateTime = null;
            if (type == GameType.DC) {
                dateTime = DateUtil.parseDate(date);
            }
            outState.putSerializable("saveMsg",
                    BeginGameMsg.newBuilder()
                            .setGameType(type)
                            .setDate(dateTime)
                            .setResume(true)
                            .setFrom("main_save_instance_state")
                            .setActiveId(data.getActiveId())
                            .setActiveSubclassId(data.getActiveShardId())
                            .build());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the guide overlay when the screen is hidden, but clearGuideView keeps it while
        // the guide is still running.
        clearGuideView();
    }
}
