/*
 * Builds the data shown after a won game. onGameWin creates fresh LiveData, then starts four jobs
 * that each post a value when their observable emits: the best-time lookup, a score calculation on
 * an io thread, the next question and a progress text. The score adds 30 per hint and per mistake
 * to the win's time, then interpolates between the time:score lines of a config asset chosen by
 * game type and mode. The best-time result feeds showWinMessage, which picks one of four messages
 * and logs the choice. The getters return null until onGameWin has run.
 */
package com.minovex.business.game.result;

import io.reactivex.schedulers.Schedulers;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.minovex.BuildInfo;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.common.utils.EventTracker;
import com.minovex.data.bean.GameWin;
import com.minovex.business.repository.AchievementManager;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;
import com.minovex.business.repository.PuzzleListRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.minovex.common.log.Logger;

public class GameResultViewModel extends BaseViewModel {
    GameDataRepository gameRepository;
    PuzzleListRepository questionRepository;

    /**
     * These five fields are null until onGameWin creates them, and each onGameWin replaces all
     * five, so observers of an earlier instance get no later values.
     */
    private MutableLiveData<Float> score;
    private MutableLiveData<Integer> bestTime;
    private MutableLiveData<String> message;
    private MutableLiveData<QuestionBean> question;
    private MutableLiveData<String> hintText;

    public GameResultViewModel(@NonNull Application application,
                               GameDataRepository gameRepository,
                               AchievementManager achievementManager,
                               ActiveLevelRepository activeLevelRepository,
                               PuzzleListRepository questionRepository) {
        super(application);

        this.gameRepository = gameRepository;
        this.questionRepository = questionRepository;
    }

    private void loadQuestion(String galleryType) {
        questionRepository.getNextQuestion(galleryType).subscribe(new SubscribeObserver<QuestionBean>(cleaner) {
            @Override
            public void onNext(@NonNull QuestionBean questionBean) {
                // postValue accepts calls from any thread, so the thread the repository emits on
                // doesn't matter here.
                question.postValue(questionBean);
            }
        });
    }

    private void loadHintText(String galleryType) {
        questionRepository.getProgressText(galleryType).subscribe(new SubscribeObserver<String>(cleaner) {
            @Override
            public void onNext(@NonNull String s) {
                hintText.postValue(s);
            }
        });
    }

    // The config asset holds "time:score" lines; the score for the given time is interpolated between them.
    private float calculateScore(String sConfig, int time) {
        float Score = 0;
        try {
            InputStream is = getApplication().getAssets().open(sConfig);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String ScoreConfigLine;
            String[] timeToScore;
            List<Integer> timeList = new ArrayList<>();
            List<String> scoreList = new ArrayList<>();
            // A line must hold an integer time, a colon, then a float score; a malformed line
            // throws, and the catch returns 0. Times should ascend, because the loop takes the
            // first entry whose time is not below the given one.
            while ((ScoreConfigLine = br.readLine()) != null) {
                timeToScore = ScoreConfigLine.split(":");
                timeList.add(Integer.parseInt(timeToScore[0]));
                scoreList.add(timeToScore[1]);
            }
            br.close();
            is.close();

            for (int i = 0; i < timeList.size(); i++) {
                if(time <= timeList.get(i)){
                    Score = Float.parseFloat(scoreList.get(i));
                    // The first entry has no lower neighbour, so its score is used as is. A time
                    // past the last entry never matches and returns 0.
                    if(i >0){
                        Score = interpolate(time, timeList.get(i -1), Float.parseFloat(scoreList.get(i -1)), timeList.get(i), Float.parseFloat(scoreList.get(i)));
                        // Rounds to two decimals, e.g. 75.456 becomes 7545.6, rounds to 7546, then
                        // gives 75.46.
                        Score = Math.round(Score * 100) / 100f;

                    }
                    // Only a matched entry is logged; the fall-through and exception paths return
                    // without logging.
                    EventTracker.logRoundResultEvent(getApplication(), Score);
                    return Score;
                }

            }
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
        return Score;
    }


    private void checkBestTime(GameWin win) {
        GameMode gameMode = win.getMode();
        GameType gameType = win.getType();
        // Each emitted best time updates bestTime and also recomputes the message, so the message
        // always reflects the latest emission.
        gameRepository.getBestTime(gameMode, gameType).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscribeObserver<Integer>(cleaner) {
            @Override
            public void onNext(@NonNull Integer integer) {
                bestTime.postValue(integer);
                showWinMessage(win, integer);
            }
        });
    }

    public void showWinMessage(GameWin gameWin, int bestTime) {
        // The best time from checkBestTime includes this win, and a match takes priority over the
        // perfect and no-mistake messages.
        if (gameWin.getTime() == bestTime) {
            message.postValue(getApplication().getString(R.string.new_best_time));
            EventTracker.logEventWithParam("success_judge", "category", "besttime");
        } else if (gameWin.getHintUsedCount() == 0 && gameWin.getMistake() == 0) {
            message.postValue(getApplication().getString(R.string.perfect_win));
            EventTracker.logEventWithParam("success_judge", "category", "perfect");
        } else if (gameWin.getMistake() == 0) {
            message.postValue(getApplication().getString(R.string.no_mistake_win));
            EventTracker.logEventWithParam("success_judge", "category", "nomistake");
        } else {
            message.postValue(getApplication().getString(R.string.congratulations));
            EventTracker.logEventWithParam("success_judge", "category", "congratulations");
        }
    }

    public LiveData<Float> getScore() {
        return score;
    }

    public LiveData<Integer> getBestTime() {
        return bestTime;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    /**
     * Unlike the other getters, this exposes the mutable type, so callers can post to it too.
     */
    public MutableLiveData<String> getHintText() {
        return hintText;
    }

    public LiveData<QuestionBean> getQuestion() {
        return question;
    }

    public void onGameWin(GameWin gameWin) {
        GameType gameType = gameWin.getType();
        GameMode gameMode = gameWin.getMode();
        int time = gameWin.getTime();
        score = new MutableLiveData<>();
        bestTime = new MutableLiveData<>();
        message = new MutableLiveData<>();
        question = new MutableLiveData<>();
        hintText = new MutableLiveData<>();

        checkBestTime(gameWin);

        // The mode name is lower-cased while the type name is used as is, and no extension is
        // added, so the asset name must match exactly.
        String sConfig = "config/" + gameType.getName() + "_" + gameMode.getName().toLowerCase();

        // Reading the asset runs on an io thread through subscribeOn, and the result reaches score
        // through postValue.
        Observable.<Float>create(emitter -> {
            // Every used hint and every mistake adds a time penalty.
            int ExtraTime = 30;
            int tempTime = 0;
            // For example, 2 hints and 1 mistake add 90, so a win time of 100 is scored as 190.
            tempTime += gameWin.getHintUsedCount()*ExtraTime;
            tempTime += gameWin.getMistake() *ExtraTime;

            if (BuildInfo.isTestBuild()) {
                Logger.log("GameResultVm","hintCount:"+gameWin.getHintUsedCount()+" mistakes:"+gameWin.getMistake()+" time penalty:"+ExtraTime+" time:"+(time+tempTime));
            }
            float Score = calculateScore(sConfig,time+tempTime);

            emitter.onNext(Score);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(new SubscribeObserver<Float>(cleaner) {
            @Override
            public void onNext(@NonNull Float s) {
                score.postValue(s);
            }
        });

        loadQuestion(gameWin.getGalleryType());

        loadHintText(gameWin.getGalleryType());
    }

    /**
     * Straight-line interpolation between the two entries: at predictTime equal to beforeTime it
     * returns beforeScore, and at afterTime it returns afterScore. With (60,100) and (120,50), a
     * time of 90 gives rTime 30, dTime 60 and a score of 75.
     */
    private float interpolate(int predictTime, int beforeTime,float beforeScore,int afterTime,float afterScore) {
        int dTime = afterTime - beforeTime;
        int rTime = predictTime - beforeTime;
        float value = beforeScore - (((float)rTime/(float)dTime)*(beforeScore-afterScore));
        return value;
    }
}
