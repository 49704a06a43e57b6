/*
 * Backs a progress screen by loading game state from saved data and repositories into LiveData.
 * loadTodayState reads the saved normal game on an io thread and posts its mode and time.
 * loadDayStatus turns today's best daily challenge record into a status code. loadHistory posts
 * gallery items from the puzzle repository. Subscriptions are registered with the inherited
 * cleaner, except the one in saveGame.
 */
package com.minovex.viewmodel.game;

import io.reactivex.schedulers.Schedulers;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.game.GameMode;
import com.minovex.catalog.SaveGameData;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;
import com.minovex.data.bean.GameData;
import com.minovex.question.data.LevelStats;
import com.minovex.question.data.QuestionToggle;

import io.reactivex.Observable;

import java.util.List;

import org.joda.time.DateTime;

public class ProgressViewModel extends BaseViewModel {

    private GameDataRepository progressRepository;
    private PuzzleListRepository puzzleRepository;

    private MutableLiveData<GameState> todayState;
    private MutableLiveData<DayStatus> dayStatus;
    private MutableLiveData<List<QuestionToggle>> challenges;
    private MutableLiveData<List<LevelStats>> historyData;

    public ProgressViewModel(@NonNull Application application,
                             GameDataRepository progressRepository,
                             PuzzleListRepository puzzleRepository) {
        super(application);
        this.todayState = new MutableLiveData<>();
        this.dayStatus = new MutableLiveData<>();
        this.challenges = new MutableLiveData<>();
        this.historyData = new MutableLiveData<>();

        this.progressRepository = progressRepository;
        this.puzzleRepository = puzzleRepository;
    }

    /**
     * Returns 1 when no unfinished daily game is saved for the date, or when the saved game cannot
     * be loaded with a mode. Otherwise it returns 3 if the game is finished and 2 if not. Example:
     * a saved game that loads with a mode but is not finished gives 2.
     */
    private int resolveStatus(String date) {
        if (SaveGameData.getInstance().hasUnfinishedDcGame(date)) {
            GameData data = SaveGameData.getInstance().loadDcGameData(date, true);
            if (data != null && data.getGameMode() != null) {
                if (data.isGameFinished()) {
                    return 3; // complete
                } else {
                    return 2; // in progress
                }
            }
        }
        return 1;  // none
    }


    public LiveData<List<QuestionToggle>> getChallenges() {
        return challenges;
    }

    public LiveData<GameState> getTodayState() {
        return todayState;
    }

    /**
     * Builds placeholder items synchronously from the repository instead of reading historyData.
     */
    public List<LevelStats> getHistory() {
        return puzzleRepository.createEmptyItems();
    }

    public LiveData<List<LevelStats>> getHistoryLiveData() {
        return historyData;
    }

    /**
     * Counts challenges whose toggle is enabled; a null or empty list gives 0.
     */
    public int countCompleted() {
        List<QuestionToggle> list = getChallenges().getValue();
        int c = 0;
        if (list != null && list.size() != 0) {
            for (QuestionToggle toggle : list) {
                if (toggle.isEnabled()) {
                    c++;
                }
            }
        }
        return c;
    }

    public void saveGame(GameData gameData) {
        // Passes null to the observer where the other subscriptions in this class pass the
        // cleaner.
        progressRepository.saveWinGame(gameData).subscribe(new SubscribeObserver<Integer>(null) {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    public void loadHistory() {
        // Each emitted list replaces historyData through postValue.
        puzzleRepository.getGalleryItems().subscribe(new SubscribeObserver<List<LevelStats>>(cleaner) {
            @Override
            public void onNext(List<LevelStats> list) {
                historyData.postValue(list);
            }
        });
    }



    public void loadTodayState() {
        // The saved game is read inside the Observable, so subscribeOn moves that load onto the io
        // scheduler.
        Observable.<GameState>create(emitter -> {
            GameData data = SaveGameData.getInstance().getNormalGameData(true);
            if (data != null && !data.isEmpty()) {
                emitter.onNext(new GameState(data.getGameMode(), data.getTime(), data.isGameFinished()));
            } else {
                // With no saved game, or an empty one, the default state of EASY mode and time 0
                // is emitted.
                emitter.onNext(new GameState(GameMode.EASY, 0, true));
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscribeObserver<GameState>(cleaner) {
                    @Override
                    public void onNext(GameState state) {
                        super.onNext(state);
                        todayState.postValue(state);
                    }
                });
    }

    public void loadDayStatus() {
        DateTime now = DateTime.now();
        // The date key has a two-digit month, a two-digit day and a four-digit year. The same
        // string is used for the repository lookup and for resolveStatus.
        String dateStr = now.toString("MM/dd/yyyy");

        progressRepository.getBestDcRecord(dateStr).map(question -> {
            // A null record leaves status 1. A step count of exactly 15 gives 3 without consulting
            // saved games. Any other count falls back to resolveStatus for the same date.
            int status = 1;
            if (question != null) {
                if (question.getStepCount() == 15) {
                    status = 3;
                } else {
                    status = resolveStatus(dateStr);
                }
            }
            return new DayStatus(now, status);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscribeObserver<DayStatus>(cleaner) {
                    @Override
                    public void onNext(DayStatus status) {
                        super.onNext(status);
                        dayStatus.postValue(status);
                    }
                });
    }

    public static class DayStatus{

        public DayStatus(DateTime time, int status) {

        }
    }

    /**
     * Carries the mode and time that observers of the today state read.
     */
    public static class GameState {
        private GameMode mode;
        private int time;

        public GameState(GameMode mode, int time, boolean gameFinished) {
            this.mode = mode;
            this.time = time;
        }

        public GameMode getMode() {
            return mode;
        }

        public int getTime() {
            return time;
        }
    }
}
