/*
 * Feeds the DC calendar with data from GameDataRepository and picks the difficulty for a new DC
 * puzzle. loadCalendar turns DC games into a month list posted to LiveData. loadDays builds
 * per-day CalendarRecords. newGameFor and loadGameForDate turn the best stored record for a date
 * into a GameRecord, using a mode from getMode and a question id from QuestionManager. getMode
 * weighs the last seven days of play counts, then draws a random mode from a ModeConfig weight
 * row.
 */
package com.minovex.business.calendar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.common.log.Logger;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;
import com.minovex.base.CrashReporter;
import com.minovex.callback.Consumer;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.business.trophy.bean.TrophyDateBean;
import com.minovex.catalog.SaveGameData;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.SettingsLiveData;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameRecord;
import com.minovex.data.bean.ModeCount;
import com.minovex.data.bean.TimeRecord;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.joda.time.DateTime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DcViewModel extends BaseViewModel {
    private GameDataRepository repository;
    private MutableLiveData<List<TrophyDateBean>> calendarData;
    private Disposable disposable;
    private Application application;

    public interface ModeSource {
        GameMode getMode();
    }

    private static class ModeConfig {
        /**
         * One row per mode (easy, medium, hard, expert); the columns are percent weights for EASY,
         * MEDIUM, HARD and EXPERT, and each row sums to 100.
         */
        private static int[][] MODE_WEIGHTS = {
                {65, 35, 0, 0},    //  easy
                {10, 70, 20, 0},    //  medium
                {0, 10, 70, 20},    //  hard
                {0, 0, 20, 80}      //  expert
        };

        private ModeConfig() {
        }

        /**
         * With minPlays or fewer recent plays, getMode uses row defaultIndex, the medium row;
         * ratio is the share of the top count that a harder mode needs to be chosen instead.
         */
        private int minPlays = 3;
        private double ratio = 0.8;
        private Map<Integer, ModeSource> modeSources;
        private int defaultIndex = 1;
        private static ModeConfig instance;

        /**
         * Builds a fresh map on every call, with one WeightedModeSource per weight row keyed by
         * row index.
         */
        private static ModeConfig getInstance() {
            if (instance == null) {
                instance = new ModeConfig();
            }

            instance.modeSources = new HashMap<>();
            for (int i = 0; i < MODE_WEIGHTS.length; i++) {
                instance.modeSources.put(i, new WeightedModeSource(MODE_WEIGHTS[i]));
            }
            return instance;
        }

        private ModeSource getDefaultSource() {
            if (modeSources == null) {
                return null;
            }
            return modeSources.get(defaultIndex);
        }

        private ModeSource getSourceFor(GameMode mode) {
            switch (mode) {
                case EASY:
                    return modeSources.get(0);
                case MEDIUM:
                    return modeSources.get(1);
                case HARD:
                    return modeSources.get(2);
                case EXPERT:
                    return modeSources.get(3);
                default:
                    return modeSources.get(defaultIndex);
            }
        }
    }

    private static class WeightedModeSource implements ModeSource {
        private int[] weights;

        @Override
        public GameMode getMode() {
            // Turns the row into cumulative bounds and draws a uniform number below their total.
            // Example for the medium row {10, 70, 20, 0}: the bounds are 10, 80, 100, 100, so
            // draws 0-9 give EASY, 10-79 MEDIUM and 80-99 HARD, and EXPERT is never drawn because
            // its bound equals the one before it.
            int first = weights[0];
            int second = weights[1] + first;
            int third = weights[2] + second;
            int expert = weights[3] + third;
            int seed = new Random().nextInt(expert);
            GameMode mode;
            if (seed < first) {
                mode = GameMode.EASY;
            } else if (seed < second) {
                mode = GameMode.MEDIUM;
            } else if (seed < third) {
                mode = GameMode.HARD;
            } else {
                mode = GameMode.EXPERT;
            }
            return mode;
        }

        private WeightedModeSource(int[] weight) {
            this.weights = weight;
        }

    }

    /**
     * Sums the seven-day counts and keeps the first entry with the highest count. Above minPlays,
     * it moves up to the highest mode by getValue whose count reaches ratio times the top count.
     * It then draws from that mode's weight row, so the returned mode is a random draw, not the
     * chosen row's mode.
     */
    public GameMode getMode() {
        try {
            List<ModeCount> recent7DaysUserModeCounts = repository.getRecent7DaysUserModeCounts();
            int scenes = 0;
            ModeCount mostPlayed = null;
            for (ModeCount record : recent7DaysUserModeCounts) {
                scenes += record.getCount();
                if (mostPlayed == null || record.getCount() > mostPlayed.getCount()) {
                    mostPlayed = record;
                }
            }

            ModeConfig modeConfig = ModeConfig.getInstance();
            ModeSource defaultModeSource = modeConfig.getDefaultSource();

            // An empty list also lands here because scenes stays 0, which keeps mostPlayed
            // non-null below.
            if (scenes <= modeConfig.minPlays) {
                if (BuildInfo.isTestBuild()) {
                    Logger.debug("DcViewModel:getMode", "defaultMode",
                            Objects.requireNonNull(defaultModeSource).getMode().getName());
                }
                return defaultModeSource.getMode();
            }

            GameMode maxPlayedMode = Objects.requireNonNull(mostPlayed).getMode();
            GameMode gameMode = maxPlayedMode;
            // gameMode only ever rises, so the result does not depend on list order. Example: EASY
            // 10, MEDIUM 9, HARD 5 gives a threshold of 8; MEDIUM qualifies and HARD does not, so
            // the medium row is used.
            for (ModeCount record : recent7DaysUserModeCounts) {
                if (record.getMode().getValue() > gameMode.getValue() &&
                        record.getCount() >= modeConfig.ratio * mostPlayed.getCount()) {
                        gameMode = record.getMode();
                }
            }

            ModeSource source = modeConfig.getSourceFor(gameMode);
            // The logged mode comes from a separate random draw and can differ from the one
            // returned.
            if (BuildInfo.isTestBuild()) {
                Logger.debug("DcViewModel:getMode", "choosedMode", source.getMode().getName());
            }

            return source.getMode();
        } catch (Exception ex) {
            // Any failure, including one from the repository, is reported and answered with EASY.
            CrashReporter.getInstance().recordError(new Throwable("DcViewModel getMode error", ex));
        }
        return GameMode.EASY;
    }

    public DcViewModel(@NonNull Application application, GameDataRepository repository,
                       SettingsLiveData settingsLiveData) {
        super(application);
        this.repository = repository;
        this.application = application;
    }

    public LiveData<List<TrophyDateBean>> getCalendarData() {
        return calendarData;
    }

    public String[] getTitles() {
        return new String[]{application.getApplicationContext().getResources().getString(R.string.dc),
                application.getApplicationContext().getResources().getString(R.string.active)};
    }

    /**
     * Each call replaces calendarData, so observers must fetch it through getCalendarData after
     * this runs; before the first call it is null. Every parsed game counts as a synced record.
     */
    public void loadCalendar() {
        calendarData = new MutableLiveData<>();
        repository.getDcLevel15Games()
                .map(new Function<List<PuzzleGameEntity>, CalendarRecords>() {
                    @Override
                    public CalendarRecords apply(List<PuzzleGameEntity> puzzleGameEntities) throws Exception {
                        CalendarRecords records = new CalendarRecords();
                        for (PuzzleGameEntity entity : puzzleGameEntities) {
                            DateTime date = DateUtil.parseDate(entity.getDcDate());
                            if (date == null) {
                                continue;
                            }
                            TimeRecord timeRecord = new TimeRecord();
                            timeRecord.setSynced(true);
                            timeRecord.setTime(date);
                            records.addRecord(date, timeRecord);
                        }

                        return records;
                    }
                }).map(new Function<CalendarRecords, List<TrophyDateBean>>() {
            @Override
            public List<TrophyDateBean> apply(CalendarRecords calendarRecords) throws Exception {
                List<TrophyDateBean> trophyDates = new ArrayList<>();
                DateTime start = new DateTime(2018, 1, 1, 0, 0);
                DateTime currentDate = DateTime.now();
                // start is the first of a month at midnight, so the loop covers January 2018
                // through the current month.
                while (start.isBeforeNow() || DateUtil.isSameMonth(start, currentDate)) {
                    // A header entry marked selected comes before the first month and before every
                    // January. Example: Jan 2018 gives a header and a month entry, Feb to Dec one
                    // entry each, and Jan 2019 another header and month entry.
                    if (start.plusMonths(-1).getYear() != start.getYear() || 0 == trophyDates.size()) {
                        TrophyDateBean trophyDateBean = new TrophyDateBean();
                        trophyDateBean.setSelected(true);
                        trophyDateBean.setDate(start);
                        trophyDates.add(trophyDateBean);
                    }

                    TrophyDateBean trophyDateBean = new TrophyDateBean();
                    trophyDateBean.setDate(start);
                    trophyDateBean.setDay(calendarRecords.getCompletedRecords(start).size());
                    trophyDates.add(trophyDateBean);
                    start = start.plusMonths(1);
                }
                return trophyDates;
            }
        }).subscribe(new SubscribeObserver<List<TrophyDateBean>>(cleaner) {
            @Override
            public void onNext(List<TrophyDateBean> trophyDateBeans) {
                super.onNext(trophyDateBeans);
                // postValue may be called from any thread, and this chain sets no observeOn.
                calendarData.postValue(trophyDateBeans);
            }
        });

    }

    public void newGame(DateTime date, Consumer<GameRecord> callback) {
        newGameFor(date, false, callback);
    }

    /**
     * Hands the resolved record to callback on the main thread, or null on error. A record with
     * stepCount 0, or any retry, gets a fresh question for getMode's choice; otherwise the saved
     * question is kept or repaired. The record is not saved here.
     */
    public void newGameFor(DateTime date, boolean retry, Consumer<GameRecord> callback) {
        String dateString = date.toString("MM/dd/yyyy");
        // Cancels a still-running earlier request so that only the latest call reaches its
        // callback.
        if (disposable != null) {
            disposable.dispose();
        }

        repository.getBestDcRecord(dateString)
                .map((record) -> {
                    Logger.debug("DcViewModel:newGame", record);
                    GameMode gameMode = getMode();

                    if (record.getStepCount() == 0 || retry) {
                        PuzzleGameEntity latestGame = repository.getLatestGame(gameMode);
                        // Before a fresh question is assigned, the latest game in the chosen mode
                        // is reported as won when its state is 15 and as failed otherwise; a game
                        // whose mode is null or UNKNOWN is not reported.
                        if (latestGame.getMode() != null &&
                                latestGame.getMode() != GameMode.UNKNOWN.getValue()) {
                            if (latestGame.getState() == 15) {
                                DynamicLayerManager.getInstance().onGameWon(GameData.fromEntity(latestGame));
                            } else {
                                DynamicLayerManager.getInstance().onGameFailed(GameData.fromEntity(latestGame));
                            }
                        }

                        record.setShardId(getDcGameId(gameMode));
                        record.setLabel(dateString);
                        record.setMode(gameMode);
                        // A retry keeps the existing step count; a first start sets a nonzero
                        // count, so the same record would take the resume path on a later
                        // non-retry call.
                        if (!retry) {
                            record.setStepCount(1);
                        }
                        return record;
                    }

                    // On resume the saved question is looked up under its saved mode and kept when it
                    // still resolves. Otherwise the record is moved to a valid question.
                    GameMode savedMode = record.getMode();
                    QuestionBean question = QuestionManager.getQuestionAt(GameType.DC,
                            savedMode, record.getShardId());
                    if (question == null) {
                        record.setMode(gameMode);
                        record.setShardId(getDcGameId(gameMode));
                    } else {
                        if (question.getId() != record.getShardId()) {
                            record.setMode(savedMode);
                            record.setShardId(question.getId());
                        }
                    }

                    return record;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeObserver<GameRecord>(cleaner) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that a later newGameFor call can cancel this request and each
                        // terminal callback can release it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(GameRecord record) {
                        disposable.dispose();
                        if (callback != null) {
                            callback.accept(record);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                        super.onError(e);
                        if (callback != null) {
                            // Callers receive null on failure and must handle it.
                            callback.accept(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    private int getDcGameId(GameMode gameMode) {
        return QuestionManager.getQuestion(GameType.DC, gameMode).getId();
    }

    /**
     * Builds CalendarRecords for each DC date that is completed (state 15) or has an unfinished
     * save. The work is subscribed on io with no observeOn, so callers must switch threads before
     * touching views.
     */
    public Observable<CalendarRecords> loadDays(DateTime date,
                                                boolean justCompleted,
                                                boolean toMarkSynced) {
        return repository.getDcLatestGames()
                .map(new Function<List<PuzzleGameEntity>, CalendarRecords>() {
                    @Override
                    public CalendarRecords apply(List<PuzzleGameEntity> puzzleGameEntities) {
                        CalendarRecords records = new CalendarRecords();
                        for (PuzzleGameEntity entity : puzzleGameEntities) {
                            DateTime dateTime = DateUtil.parseDate(entity.getDcDate());
                            if (dateTime == null) {
                                continue;
                            }

                            TimeRecord timeRecord = new TimeRecord();
                            // The synced flag normally follows completion, but it is inverted for
                            // the entity on date when both justCompleted and toMarkSynced are set.
                            // Example: a game just completed on date gets synced false, so
                            // CalendarAdapter.nearestDate can return that day.
                            if (entity.getState() == 15) {
                                if (justCompleted
                                        && DateUtil.isSameDay(dateTime, date)
                                        && toMarkSynced) {
                                    timeRecord.setSynced(false);
                                } else {
                                    timeRecord.setSynced(true);
                                }
                            } else {
                                if (justCompleted
                                        && DateUtil.isSameDay(dateTime, date)
                                        && toMarkSynced) {
                                    timeRecord.setSynced(true);
                                } else {
                                    timeRecord.setSynced(false);
                                }
                            }

                            timeRecord.setTime(dateTime);

                            boolean hasDCDataFile = SaveGameData.getInstance().
                                    hasUnfinishedDcGame(entity.getDcDate());
                            if ((entity.getState() == 15) || hasDCDataFile) {
                                records.addRecord(dateTime, timeRecord);
                            }
                        }

                        return records;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike newGameFor, this always replaces the mode and question with a fresh choice, sets step
     * count 15 and saves the record before emitting it on the main thread.
     */
    public Observable<GameRecord> loadGameForDate(DateTime date) {
        String dateString = date.toString("MM/dd/yyyy");

        return repository.getBestDcRecord(dateString)
                .map((record) -> {
                    GameMode gameMode = getMode();
                    record.setShardId(getDcGameId(gameMode));
                    record.setLabel(dateString);
                    record.setMode(gameMode);
                    record.setStepCount(15);

                    repository.saveGameRecord(record);

                    return record;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
