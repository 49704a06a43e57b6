/*
 * Drives one nonogram game screen. createControl builds a NonogramControl bound to a board, and
 * beginGame picks a loading path: resume, daily challenge, event, gallery, restart or dynamic.
 * Each path turns the loaded GameData into a GameAction and dispatches it to the control on the
 * main thread, with repository loads usually subscribed on the io scheduler and tied to cleaner.
 * The control's listener calls back into onGameWin, notifyWin and the fail handler, which update
 * progress prefs, persist the game and log analytics. The single gameInfo object is refilled and
 * re-posted through gameInfoLiveData. createControl must run before any start or resume method,
 * and before observeSettings.
 */
package com.minovex.business.game.result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.BuildInfo;
import com.minovex.UserTagger;
import com.minovex.abconfig.AbTestConfig;
import com.minovex.base.CrashReporter;
import com.minovex.callback.Action;
import com.minovex.callback.Consumer;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameModeStore;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.WeakenManager;
import com.minovex.business.game.nonogram.ActionParams;
import com.minovex.business.game.nonogram.HintManager;
import com.minovex.business.game.nonogram.NonogramControl;
import com.minovex.business.game.nonogram.action.AchievementRecorder;
import com.minovex.business.game.nonogram.action.MistakeAction;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.nonogram.questionbank.PracticeModeManager;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.view.NonogramBoard;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.catalog.Prefs;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameRecord;
import com.minovex.data.bean.GameResume;
import com.minovex.data.bean.GameWin;
import com.minovex.data.db.entity.PuzzleGameEntity;

import com.minovex.common.log.Logger;

import org.joda.time.DateTime;

import static com.minovex.business.game.GameMode.EASY;
import static com.minovex.business.game.GameMode.MEDIUM;
import static com.minovex.business.game.nonogram.NonogramControl.Action.AUTO_FILL_X;
import static com.minovex.business.game.nonogram.NonogramControl.Action.HINT;
import static com.minovex.business.game.nonogram.NonogramControl.Action.NEW_GAME;
import static com.minovex.business.game.nonogram.NonogramControl.Action.RESTART_GAME;
import static com.minovex.business.game.nonogram.NonogramControl.Action.RESUME_GAME;
import static com.minovex.business.game.nonogram.NonogramControl.Action.SECOND_TIME_GAME;

public class GameViewModel extends BaseViewModel {
    private final GameDataRepository repository;
    private final MutableLiveData<Signal> refreshSignal = new MutableLiveData<>();
    private final MutableLiveData<GameInfo> gameInfoLiveData = new MutableLiveData<>();
    /**
     * One instance for the whole lifetime, mutated in place and posted again, so observers receive
     * the same object each time with changed fields.
     */
    private final GameInfo gameInfo = new GameInfo();
    private final SettingsLiveData preferences;
    /**
     * Handed to the control's AchievementRecorder module as its provider in createControl.
     */
    private final AchievementManager config;

    /**
     * Assigned only in createControl. Almost every public method dereferences it, so it must be
     * created first.
     */
    private NonogramControl control;
    /**
     * Run at the start of the control's fail callback, before the loss is recorded.
     */
    private Action failListener;
    private Consumer<GameWin> winCallback;
    /**
     * Built in onGameWin. notifyWin later sets its shared flag, and saveCurrentGame reads its
     * finished flag.
     */
    private GameWin gameWin;
    /**
     * The control's MistakeAction module, found in createControl. It is the source of the mistake
     * count and the smart-hint flag written into gameInfo.
     */
    private MistakeAction progressTracker;
    private LiveData<Boolean> mistakesLimit;
    private LiveData<Boolean> puzzleInformation;
    private LiveData<Boolean> smartHint;
    /**
     * While true, resume results that arrive are dropped instead of dispatched to the control.
     */
    private boolean ignoreResult;

    public GameViewModel(@NonNull Application application,
                         GameDataRepository repository,
                         SettingsLiveData preferences,
                         AchievementManager config) {
        super(application);
        this.repository = repository;
        this.preferences = preferences;
        this.config = config;
    }

    /**
     * Saves the won game in the background without using the result. The subscription is
     * registered with cleaner, and onNext only delegates to the base observer.
     */
    private void saveGameData(final GameData gameData) {
        repository.saveWinGame(gameData).subscribe(new SubscribeObserver<Integer>(cleaner) {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
            }
        });
    }

    /**
     * Fetches the best record for a daily challenge date off the main thread and reports on the
     * main thread whether its step count equals 15. The callback runs only from onNext, so a
     * stream that emits no record never invokes it.
     */
    private void queryDcCompleted(String dcDate, Consumer<Boolean> callback) {
        repository.getBestDcRecord(dcDate)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameRecord>(cleaner) {
                    @Override
                    public void onNext(GameRecord record) {
                        super.onNext(record);
                        callback.accept(record.getStepCount() == 15);
                    }
                });
    }

    /**
     * Refills the shared gameInfo from the control's current GameData and the mistake tracker.
     * dcDate is written only when the data has a challenge date, so otherwise it keeps whatever
     * value it held before.
     */
    private GameInfo buildGameInfo() {
        GameData gameData = control.getGameData();
        GameMode currentMode = gameData.getGameMode();
        gameInfo.guide = gameData.isGuideGame();
        gameInfo.title = getApplication().getString(currentMode.getNameLocal());
        gameInfo.type = gameData.getGameType();
        if (gameData.getDcDate() != null) {
            gameInfo.dcDate = DateUtil.parseDate(gameData.getDcDate());
        }
        gameInfo.mode = currentMode;
        gameInfo.updateCount(progressTracker.isMistakeCounting(), progressTracker.getMistake2());
        return gameInfo;
    }

    /**
     * A null mode falls back to the saved practice mode. The date, event id and shard id are
     * stamped on the loaded data only when given: date non-null, ids greater than zero, so callers
     * pass -1 to leave them unset.
     */
    public void startNewGame(final GameMode mode, final GameType type, final int questionId,
                             final DateTime date, final int activeId, final int activeShardId, String from) {
        GameMode gameMode = mode;
        if (mode == null) {
            gameMode = PracticeModeManager.getSavedMode();
        }
        repository.loadNewGame(gameMode, type, questionId)
                .subscribeOn(Schedulers.io())
                .map(gameData -> new GameAction(NEW_GAME, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameAction>(cleaner) {

                    @Override
                    public void onNext(GameAction action) {
                        ActionParams params = new ActionParams();
                        if (date != null) {
                            // Formats as two-digit month, two-digit day and four-digit year
                            // separated by slashes, the same text form the resume path copies back
                            // with setDcDate.
                            String dateText = date.toString("MM/dd/yyyy");
                            action.data.setDcDate(dateText);
                        }
                        if (activeId > 0) {
                            action.data.setActiveId(activeId);
                        }
                        if (activeShardId > 0) {
                            action.data.setActiveShardId(activeShardId);
                        }
                        params.data = action.data;
                        params.from = from;
                        control.dispatch(action.action, params);
                    }
                });
        // The loaded data reaches the control later, through the main-thread scheduler, so at this
        // point the control still holds the game being replaced. If that game is unfinished, it is
        // logged as a quit.
        if (control.getGameData() != null && !control.getGameData().isGameFinished()) {
            logGameEvent("play_nonogram_quit", control.getGameData());
        }
    }

    /**
     * Chains three steps before loading a fresh puzzle with question id -1: count games since
     * install, optionally send user tags, then feed the last game's outcome to
     * DynamicLayerManager. The dynamic branch is active only when the A/B value is 99 and the mode
     * is not SIXTEEN. A null mode passes that check and then falls back to the saved practice
     * mode.
     */
    public void startDynamicGame(final GameMode mode, final GameType type, String from) {
        long startTime = System.currentTimeMillis();
        boolean dynamicDifficulty = AbTestConfig.getInstance().getNewQType() == 99 && mode != GameMode.SIXTEEN;

        GameMode gameMode = mode == null ? PracticeModeManager.getSavedMode() : mode;

        // Copy used inside the lambdas below.
        boolean finalDynamicDifficulty = dynamicDifficulty;
        repository.countGamesSinceInstall(dynamicDifficulty)
                .flatMap(times -> {
                    if (finalDynamicDifficulty) {
                        if (times > 6) {
                            return Observable.just("");
                        } else if ((times == 2 || times == 4 || times == 6)) {
                            UserTagger userTagger = App.getInstance().getSessionManager();
                            if (userTagger != null)
                                return userTagger.sendUserTagsDynamic(getApplication().getApplicationContext());
                        }
                    }
                    return Observable.just("");
                })
                .flatMap(source -> {
                    if (finalDynamicDifficulty) {
                        if (TextUtils.isEmpty(source)) {
                            Logger.log("DynamicDifficulty", "not 2 4 6");
                            return repository.getLastGame(gameMode);
                        } else {
                            Logger.log("DynamicDifficulty", "is 2 4 6");
                        }
                    }
                    return Observable.just(new PuzzleGameEntity());
                })
                .flatMap(gameEntity -> {
                    if (finalDynamicDifficulty) {
                        if (gameEntity.getState() == 15) {
                            DynamicLayerManager.getInstance().onGameWon(GameData.fromEntity(gameEntity));
                        } else {
                            DynamicLayerManager.getInstance().onGameFailed(GameData.fromEntity(gameEntity));
                        }
                    }
                    EventTracker.logEventWithParam("start_game_time", "time", (System.currentTimeMillis() - startTime) + "");
                    return repository.loadNewGame(gameMode, type, -1);
                })
                .map(gameData -> new GameAction(NEW_GAME, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameAction>(cleaner) {

                    @Override
                    public void onNext(GameAction action) {
                        ActionParams params = new ActionParams();
                        params.data = action.data;
                        params.from = from;
                        control.dispatch(action.action, params);
                    }

                    // Any error anywhere in the chain falls back to startNewGame with question 0,
                    // no date and no event ids, then reports the throwable.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        startNewGame(gameMode, type, 0, null, -1, -1, from);
                        CrashReporter.getInstance().recordError(e);
                    }
                });
    }

    /**
     * Resolves the question synchronously. When it exists, NEW_GAME is dispatched directly without
     * touching the repository; when it is missing, the dynamic path picks a puzzle instead.
     */
    public void startRestartGame(GameMode gameMode, GameType type, String from, int questionId) {
        QuestionBean question = QuestionManager.getQuestionAt(type, gameMode, questionId);
        if (question != null) {
            GameData gameData = GameDataRepository.toGameData(type, question);
            ActionParams params = new ActionParams();
            params.data = gameData;
            params.from = from;
            control.dispatch(NEW_GAME, params);
        } else {
            startDynamicGame(gameMode, type, from);
        }

    }

    /**
     * Loads like startNewGame but through loadNewGameData. A non-null gallery type is stamped on
     * the data before dispatch, and an unfinished previous game is logged as a quit in the same
     * way.
     */
    public void startGalleryGame(final GameType type, final GameMode mode, String from, int questionId, String galleryType) {
        repository.loadNewGameData(mode, type, questionId, galleryType)
                .subscribeOn(Schedulers.io())
                .map(gameData -> new GameAction(NEW_GAME, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameAction>(cleaner) {

                    @Override
                    public void onNext(GameAction action) {
                        if (galleryType != null) {
                            action.data.setGalleryType(galleryType);
                        }
                        ActionParams params = new ActionParams();
                        params.data = action.data;
                        params.from = from;
                        control.dispatch(action.action, params);
                    }
                });
        if (control.getGameData() != null && !control.getGameData().isGameFinished()) {
            logGameEvent("play_nonogram_quit", control.getGameData());
        }
    }

    /**
     * Called from the control's win-animation-start callback with hasClicked false. The order
     * matters: progress prefs and level are updated and the game is persisted before the GameWin
     * is built and delivered, then the win is recorded and success analytics are sent.
     */
    public void onGameWin(final GameData gameData, final int score,
                          final int liveSeconds, boolean hasClicked) {
        if (gameData == null) {
            return;
        }
        GameMode gameMode = gameData.getGameMode();
        // Stamped first, so the x_show_rate logged below reflects the weak level in force during
        // this game.
        gameData.setWeakLevel(WeakenManager.getInstance().getWeakLevel(gameData.getGameMode()));
        // Modes that cannot adjust record the result even for guide games. A perfect win there
        // also lowers the weak level by one step.
        if (!PracticeModeManager.canAdjustMode(gameMode)) {
            PracticeModeManager.recordGameResult(gameData, true);
            if (gameData.isPerfect()) {
                WeakenManager.getInstance().decreaseWeakLevel(gameData.getGameMode(), false);
            }
        }
        // The flag is set only once: for a perfect MEDIUM win without hasClicked and without
        // pre-filled cells.
        boolean entryMedium10Perfect = Prefs.getInstance().getBoolean("IS_FINISH_10X10_PERFECT", false);
        if (gameData.isPerfect() && !hasClicked && !entryMedium10Perfect && gameData.getGameMode() == GameMode.MEDIUM && !gameData.existPreFillData()) {
            Prefs.getInstance().putBoolean("IS_FINISH_10X10_PERFECT", true);
        }
        // Adjustable modes record the win only outside the guide game.
        if (PracticeModeManager.canAdjustMode(gameMode) && !gameData.isGuideGame()) {
            PracticeModeManager.recordGameResult(gameData, true);
        }
        if (gameData.getGameType() == GameType.NORMAL && !gameData.isGuideGame()) {
            // 等级只在正常游戏中才递增
            PracticeLevel.getInstance().advanceLevel();
        }
        // Lifetime win counter, incremented for every non-null win including guide games.
        int wonCount = Prefs.getInstance().getIntByRes(R.string.key_player_win_count, 0);
        Prefs.getInstance().putIntByRes(R.string.key_player_win_count, wonCount + 1);
        persistGame(gameData);
        if (gameData.getGameType() == GameType.NORMAL && !gameData.isGuideGame()) {
            QuestionManager.advanceQuestion(gameData.getGameMode());
        }

        gameWin = GameWin.create(gameData, score, liveSeconds);
        // The finished flag mirrors hasClicked, and saveCurrentGame later uses it to mark the
        // stored game finished.
        gameWin.setFinished(hasClicked);
        // The completion time is stored only when the win's date is today, so replaying an older
        // challenge leaves the stored time unchanged.
        if (gameData.isDc() && gameWin.getDate() != null && DateUtil.isSameDay(gameWin.getDate(), DateTime.now())) {
            preferences.setLongByRes(R.string.key_complete_to_day_dc_time, gameWin.getDate().getMillis());
        }
        // Daily challenges defer both the callback and the save until the record lookup returns.
        // Other games deliver and save immediately.
        if (gameData.isDc()) {
            queryDcCompleted(gameData.getDcDate(), dcCompleted -> {
                if (winCallback != null) {
                    // A daily challenge counts as a replay only when a completed record already
                    // exists for that date, so replayed follows the lookup result.
                    gameWin.setReplayed(dcCompleted);
                    winCallback.accept(gameWin);
                }
                saveGameData(gameData);
            });
        } else {
            if (winCallback != null) {
                winCallback.accept(gameWin);
            }
            saveGameData(gameData);
        }

        repository.recordWin(gameData.getGameMode(), gameData.getGameType());

        // Guide games end here with a single guide_finish event and no success analytics.
        if (gameData.isGuideGame()) {
            EventTracker.logEvent2("guide_finish");
            return;
        }

        Bundle bundle = new Bundle();
        // Level is reported only for NORMAL games. Other keys go as strings for every type.
        if (gameData.getGameType() == GameType.NORMAL) {
            bundle.putString("level", PracticeLevel.getInstance().getLevelValue() + "");
        }
        bundle.putString("type", gameData.getGameType().getAnalyzeName());
        bundle.putString("size", gameData.getRowCount() + "");
        bundle.putString("time", gameData.getTime() + "");
        bundle.putString("state", gameData.isPerfect() ? "perfect" : "no_perfect");
        bundle.putString("hint", gameData.getHintUsedCount() + "");
        bundle.putString("qid", String.valueOf(gameData.getQuestionId()));
        bundle.putString("mistake", gameData.getMistake() + "");
        bundle.putString("theme", ThemeManager.getInstance().getTheme().toString());
        bundle.putString("x_number", gameData.getFillXCount() + "");
        bundle.putString("step", gameData.getFillStep() + "");
        int mode = gameData.getWeakLevel();
        bundle.putString("x_show_rate", WeakenManager.getInstance().getWeakenRatio(mode) + "");

        EventTracker.logEventWithBundle("play_nonogram_success", bundle);
        EventTracker.logSuccessEvents(getApplication(), gameData);
    }

    /**
     * Invoked when the win animation ends. It delivers the same GameWin object a second time, now
     * with shared set, so the callback sees it once from onGameWin and again here.
     */
    public void notifyWin() {
        gameWin.setShared(true);
        if (winCallback != null) {
            winCallback.accept(gameWin);
        }
    }

    /**
     * Empty params; the control restarts whatever game it currently holds.
     */
    public void restartGame() {
        ActionParams params = new ActionParams();
        control.dispatch(RESTART_GAME, params);
    }

    /**
     * The callback is invoked only in the early-exit case below. In every other case the outcome
     * surfaces through the control's onGameLoaded.
     */
    public void resumeGame(GameResume resume, Consumer<Boolean> callback) {
        // 来自 main_save_instance_state 的恢复，如果实际没有存档则直接回调
        if ("main_save_instance_state".equals(resume.getFrom())) {
            if (!repository.hasSavedGame(resume)) {
                callback.accept(true);
                return;
            }
        }
        repository.loadGameData(resume)
                .map(gameData -> {
                    // Null or empty saved data is replaced, outside test builds, with a fresh
                    // question: MEDIUM for a daily challenge, EASY otherwise. Event and shard ids
                    // are copied for ACTIVE. The error is reported in either kind of build.
                    if (gameData == null || gameData.isEmpty()) {
                        if (!BuildInfo.isTestBuild()) {
                            GameMode gameMode = EASY;
                            if (resume.getType() == GameType.DC) {
                                gameMode = MEDIUM;
                            }
                            QuestionBean question = QuestionManager.getQuestion(resume.getType(), gameMode);
                            gameData = GameDataRepository.toGameData(resume.getType(), question);
                            if (resume.getType() == GameType.ACTIVE) {
                                gameData.setActiveId(resume.getActiveId());
                                gameData.setActiveShardId(resume.getActiveShardId());
                            }
                        } else {
                            String resumeStr = "resume error:" + resume.toString() + "  from:" + resume.getFrom();
                        }
                        CrashReporter.getInstance().recordError(new Throwable("sudokuViewModel resume error:" + resume.toString() + "  from:" + resume.getFrom()));
                    }
                    return new GameAction(RESUME_GAME, gameData);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameAction>(cleaner) {
                    @Override
                    public void onNext(GameAction action) {
                        // Checked on the main thread at delivery time, so setIgnoreResult(true)
                        // called after the load started still suppresses the dispatch.
                        if (ignoreResult) {
                            return;
                        }
                        ActionParams params = new ActionParams();
                        // The saved challenge date is carried over from the resume request rather
                        // than taken from the stored data.
                        if (resume.getType() == GameType.DC) {
                            action.data.setDcDate(resume.getDcDate());
                        }
                        params.data = action.data;
                        control.dispatch(action.action, params);
                    }
                });
    }

    /**
     * If the win was marked finished through hasClicked, the current game is flagged finished
     * before it is saved.
     */
    public void saveCurrentGame() {
        if (gameWin != null && gameWin.isFinished()) {
            GameData currentGame = control.getGameData();
            if (currentGame != null) {
                currentGame.setGameFinished(true);
            }
        }
        persistGame(control.getGameData());
    }

    public void persistGame(GameData gameData) {
        repository.saveCurrentGame(gameData);
    }

    /**
     * Dispatched with null params, unlike the other actions.
     */
    public void startSecondTimeGame() {
        control.dispatch(SECOND_TIME_GAME, null);
    }

    /**
     * Carries the same fields as the success bundle minus state. It is used for the quit and fail
     * events.
     */
    public void logGameEvent(String event, GameData gameData) {
        Bundle bundle = new Bundle();
        if (gameData.getGameType() == GameType.NORMAL) {
            bundle.putString("level", PracticeLevel.getInstance().getLevelValue() + "");
        }
        bundle.putString("type", gameData.getGameType().getAnalyzeName());
        bundle.putString("size", gameData.getRowCount() + "");
        bundle.putString("qid", String.valueOf(gameData.getQuestionId()));
        bundle.putString("time", gameData.getTime() + "");
        bundle.putString("x_number", gameData.getFillXCount() + "");
        int mode = gameData.getWeakLevel();
        bundle.putString("x_show_rate", WeakenManager.getInstance().getWeakenRatio(mode) + "");
        bundle.putString("hint", gameData.getHintUsedCount() + "");
        bundle.putString("mistake", gameData.getMistake() + "");
        bundle.putString("theme", ThemeManager.getInstance().getTheme().toString());
        bundle.putString("step", String.valueOf(gameData.getFillStep()));
        EventTracker.logEventWithBundle(event, bundle);
    }

    public void setIgnoreResult(boolean ignore) {
        ignoreResult = ignore;
    }

    public void setFailListener(Action listener) {
        failListener = listener;
    }

    public void setWinCallback(Consumer<GameWin> callback) {
        winCallback = callback;
    }

    public void setHintCount(int count) {
        HintManager.getInstance().setHintCount(count);
    }

    /**
     * Passes the flag straight to the repository's setSkipGuide.
     */
    public void setCacheEnabled(boolean cached) {
        repository.setSkipGuide(cached);
    }

    /**
     * Silent resume of data the caller already holds, with no repository load.
     */
    public void continueGame(GameData gameData) {
        ActionParams params = new ActionParams();
        params.data = gameData;
        params.silent = true;
        control.dispatch(RESUME_GAME, params);
    }

    public void useHint() {
        control.dispatch(HINT, new ActionParams());
    }

    /**
     * Precedence runs: resume, then daily challenge, event, gallery, restart with a non-zero
     * question, and otherwise dynamic. For example, a restart message with question 0 takes the
     * dynamic path. Event games pass question -1 and no date.
     */
    public void beginGame(BeginGameMsg msg, Consumer<Boolean> callback) {
        if (msg.isResume()) {
            GameResume resume = GameResume.fromMessage(msg);
            resumeGame(resume, callback);
        } else if (msg.getGameType() == GameType.DC) {
            startNewGame(msg.getGameMode(), msg.getGameType(),
                    msg.getQuestionId(), msg.getDate(), -1, -1, msg.getFrom());
        } else if (msg.getGameType() == GameType.ACTIVE) {
            startNewGame(msg.getGameMode(), GameType.ACTIVE,
                    -1, null, msg.getActiveId(), msg.getActiveSubclassId(), msg.getFrom());
        } else if (msg.getGameType() == GameType.GALLERY) {
            startGalleryGame(msg.getGameType(), msg.getGameMode(), msg.getFrom(), msg.getQuestionId(), msg.getGalleryType());
        } else if (msg.isRestart() && msg.getQuestionId() != 0) {
            startRestartGame(msg.getGameMode(), msg.getGameType(), msg.getFrom(), msg.getQuestionId());
        } else {
            startDynamicGame(msg.getGameMode(), msg.getGameType(), msg.getFrom());
        }
    }

    public LiveData<Integer> getHintLiveData() {
        return HintManager.getInstance().getHintCount();
    }

    public LiveData<GameInfo> getGameInfoLiveData() {
        return gameInfoLiveData;
    }

    /**
     * Unboxes the LiveData's current value.
     */
    public int getHintCount() {
        return HintManager.getInstance().getHintCount().getValue();
    }

    public LiveData<Signal> getRefreshSignal() {
        return refreshSignal;
    }

    public LiveData<Boolean> getPuzzleInformation() {
        return puzzleInformation;
    }

    public LiveData<Boolean> getSmartHintEnabled() {
        return smartHint;
    }

    /**
     * Pauses the control only if createControl has run.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (control != null) {
            control.onPause();
        }
    }

    /**
     * Needs control and progressTracker in place. The auto-fill-X observer dispatches AUTO_FILL_X
     * with silent carrying the setting, defaulting to false; the other three settings default to
     * true.
     */
    public void observeSettings(LifecycleOwner owner) {
        preferences.getBooleanLiveDataByKey(getApplication()
                .getString(R.string.key_auto_fill_x), false).observe(owner, isAutoFillX -> {
            ActionParams params = new ActionParams();
            params.silent = isAutoFillX;
            control.dispatch(AUTO_FILL_X, params);
        });
        mistakesLimit = preferences.getBooleanLiveDataByKey(getApplication()
                .getString(R.string.key_mistakes_limit), true);
        puzzleInformation = preferences.getBooleanLiveDataByKey(getApplication()
                .getString(R.string.key_puzzle_information), true);
        smartHint = preferences.getBooleanLiveDataByKey(getApplication()
                .getString(R.string.key_smart_hint_enable), true);
        // Each change of the mistakes-limit setting toggles the tracker and re-posts gameInfo with
        // the recomputed count.
        mistakesLimit.observe(owner, enabled -> {
            progressTracker.setEnabled(enabled);
            gameInfo.updateCount(progressTracker.isMistakeCounting(), progressTracker.getMistake2());
            gameInfoLiveData.postValue(gameInfo);
        });
    }

    /**
     * Modules are initialised before the board is bound and before findModule looks up the
     * achievement and mistake modules below.
     */
    public NonogramControl createControl(NonogramBoard board) {
        NonogramControl c = new NonogramControl(getApplication());
        c.initModules();
        c.bindBoardView(board);
        control = c;

        c.setGameStateListener(new NonogramControl.GameStateListener() {
            @Override
            public void onWinAnimationStart(int score, int liveSeconds) {
                GameData data = c.getGameData();
                onGameWin(data, score, liveSeconds, false);
            }

            @Override
            public void onWinAnimationEnd() {
                notifyWin();
            }

            // finished is true here to mark a load-time refresh; mistake updates post with
            // finished false. The current type and mode are saved to GameModeStore. setValue
            // assumes the main thread.
            @Override
            public void onGameLoaded() {
                GameInfo info = buildGameInfo();
                info.finished = true;
                gameInfoLiveData.setValue(info);
                GameData data = c.getGameData();
                GameModeStore.getInstance().setGameType(data.getGameType());
                GameModeStore.getInstance().setGameMode(data.getGameType(), data.getGameMode());
            }

            // The fail listener runs even when the control has no data. A loss is recorded only
            // for modes that cannot adjust, and the current win record is then reset.
            @Override
            public void onFail() {
                if (failListener != null) {
                    failListener.run();
                }
                GameData data = c.getGameData();
                if (data == null) {
                    return;
                }
                GameMode gameMode = data.getGameMode();
                if (!PracticeModeManager.canAdjustMode(gameMode)) {
                    PracticeModeManager.recordGameResult(data, false);
                }
                repository.resetCurrentWin(gameMode, data.getGameType());
                logGameEvent("play_nonogram_fail", data);
            }
        });

        AchievementRecorder achievementRecorder = c.findModule(AchievementRecorder.class);
        if (achievementRecorder != null) {
            achievementRecorder.setProvider(config);
        }
        progressTracker = c.findModule(MistakeAction.class);
        if (progressTracker != null) {
            // Each mistake change refreshes count, finished and smart hint, then uses postValue,
            // so it may be called from any thread.
            progressTracker.addListener(mistakeCount -> {
                gameInfo.updateCount(progressTracker.isMistakeCounting(), mistakeCount);
                gameInfo.finished = false;
                gameInfo.setSmartHint(progressTracker.isMistakeMade());
                gameInfoLiveData.postValue(gameInfo);
            });
        }
        return c;
    }

    public static class Signal {

    }

    /**
     * Carries the action and its data together across the Rx map to the main-thread subscriber.
     */
    private static class GameAction {
        NonogramControl.Action action;
        GameData data;

        GameAction(NonogramControl.Action action, GameData data) {
            this.action = action;
            this.data = data;
        }
    }

    /**
     * Mutable UI snapshot; the fields without getters are filled only by the enclosing view model.
     */
    public static class GameInfo {
        String title;
        GameType type;
        GameMode mode;
        int count;
        boolean finished;
        boolean guide;
        boolean smartHint;
        DateTime dcDate;
        /**
         * True when the last updateCount raised the count.
         */
        boolean increased;

        /**
         * Clamps to 999 before comparing. For example, count 2 updated with 3 sets increased true;
         * a later update to 0 sets it false. Equal counts also give false.
         */
        private void updateCount(boolean counting, int mistakeCount) {
            if (mistakeCount > 999) {
                mistakeCount = 999;
            }
            increased = count < mistakeCount;
            count = mistakeCount;
            if (guide) {
            }
        }

        public DateTime getDcDate() {
            return dcDate;
        }

        public GameType getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public boolean getFinished() {
            return finished;
        }

        public boolean isDc() {
            return type == GameType.DC;
        }

        /**
         * True once the count reaches MistakeAction.maxMistake or more.
         */
        public boolean isMaxed() {
            return count >= MistakeAction.maxMistake;
        }

        public boolean isGuide() {
            return guide;
        }

        public boolean isIncreased() {
            return increased;
        }

        public boolean isSmartHint() {
            return smartHint;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setSmartHint(boolean smartHint) {
            this.smartHint = smartHint;
        }
    }
}
