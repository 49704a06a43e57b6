/*
 * Connects the puzzle DAO, the Prefs store and the SaveGameData singleton for loading, saving and
 * reporting games. The constructor attaches a permanent observer to the DAO's LiveData of all
 * games. That keeps the LiveData active, so getAllGames, getAllGamesObservable and the other
 * snapshot queries can read its latest value; before the first delivery they see null and fall
 * back to empty or null results. toGameData turns question beans into GameData cells, and win
 * streaks per mode, for the DC type and overall are kept as ints in Prefs. Many reads return
 * RxJava Observables, some subscribed on the io scheduler and others running on whichever thread
 * subscribes.
 */
package com.minovex.business.repository;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.minovex.common.log.Logger;

import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.base.CrashReporter;
import com.minovex.common.observer.SingleThreadSchedulers;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.questionbank.DynamicLayerManager;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.questions.AssetQuestionProvider;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.catalog.Prefs;
import com.minovex.catalog.SaveGameData;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameRecord;
import com.minovex.data.bean.GameResume;
import com.minovex.data.bean.ModeCount;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDataRepository {

    private final PuzzleGameDao dao;
    private final Prefs prefs;

    /**
     * Snapshot source for the synchronous queries; its value is null until the DAO delivers a
     * first list.
     */
    private final LiveData<List<PuzzleGameEntity>> allGames;

    public GameDataRepository(PuzzleGameDao dao, Prefs prefs) {
        this.dao = dao;
        this.prefs = prefs;
        allGames = dao.observeAllGames();
        // The observer is never removed, so the LiveData stays active for the repository's
        // lifetime; the observer itself only logs the list size.
        allGames.observeForever(puzzleGameEntities -> Logger.debug("allGameData", "allGameData:" + puzzleGameEntities.size()));
    }

    /**
     * MEDIUM, HARD and EXPERT have their own keys; EASY and every other mode, UNKNOWN included,
     * share the Easy key.
     */
    private String getStatisticsKey(GameMode mode) {
        switch (mode) {
            case MEDIUM:
                return "Medium_Statistics_Begin";
            case HARD:
                return "Hard_Statistics_Begin";
            case EXPERT:
                return "Expert_Statistics_Begin";
            default:
                return "Easy_Statistics_Begin";
        }
    }

    private void setAllBestWin(int num) {
        prefs.putInt("All_Best_Win", num);
    }

    private void setAllCurrentWin(int num) {
        prefs.putInt("All_Current_Win", num);

    }

    /**
     * The DC type uses one key whatever the mode; for other types, a mode outside the four listed
     * writes nothing.
     */
    private void setBestWin(GameMode mode, GameType gameType, int num) {
        if (gameType == GameType.DC) {
            prefs.putInt("Dc_Best_Win", num);
            return;
        }
        switch (mode) {
            case EASY:
                prefs.putInt("Easy_Best_Win", num);
                break;
            case MEDIUM:
                prefs.putInt("Medium_Best_Win", num);
                break;
            case HARD:
                prefs.putInt("Hard_Best_Win", num);
                break;
            case EXPERT:
                prefs.putInt("Expert_Best_Win", num);
                break;
        }
    }


    private void setCurrentWin(GameMode mode, GameType gameType, int num) {
        if (gameType == GameType.DC) {
            prefs.putInt("Dc_Current_Win", num);
            return;
        }
        switch (mode) {
            case EASY:
                prefs.putInt("Easy_Current_Win", num);
                break;
            case MEDIUM:
                prefs.putInt("Medium_Current_Win", num);
                break;
            case HARD:
                prefs.putInt("Hard_Current_Win", num);
                break;
            case EXPERT:
                prefs.putInt("Expert_Current_Win", num);
                break;
        }
    }


    /**
     * Returns null when the string is not valid JSON (the stack trace is printed) or when
     * AssetQuestionProvider yields no bean.
     */
    @Nullable
    public static GameData parseGameData(GameType type, GameMode mode, String questionString) {
        try {
            JSONObject gameStr = new JSONObject(questionString);
            QuestionBean questionBean = AssetQuestionProvider.parseQuestion(gameStr, mode);
            if(questionBean == null) {
                return null;
            }
            return toGameData(type, questionBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one CellData per character of the question string. 'x'/'X' map to answer 1, 'o'/'O'
     * to answer 2, and any other character to answer 0. Upper-case letters are given cells that
     * cannot be edited. For example, "xO." gives three cells: (1, editable), (2, fixed),
     * (0, editable).
     */
    public static GameData toGameData(GameType type, QuestionBean questionBean) {

        GameData gameData = new GameData();
        gameData.setGameMode(questionBean.getGameMode());
        gameData.setGameType(type);
        gameData.setQuestionBean(questionBean);

        String question = questionBean.getQuestion();
        int length = question.length();
        List<CellData> list = new ArrayList<>();
        Map<Character, Integer> mapAns = new HashMap<>();
        // Row and column counts come from the bean's height and width, while the cell count comes
        // from the question length alone, so a 5 by 5 bean should carry 25 characters.
        gameData.setRowCount(questionBean.getHeight());
        gameData.setColCount(questionBean.getWidth());
        mapAns.put('x', 1);
        mapAns.put('X', 1);
        mapAns.put('o', 2);
        mapAns.put('O', 2);

        CellData data;

        for (int index = 0; index < length; index++) {
            char c = question.charAt(index);
            data = new CellData();
            // Characters outside the four letters, such as '.', get answer 0.
            Integer AnswerNum = mapAns.getOrDefault(c, 0);
            data.setCanEdit(!Character.isUpperCase(c));
            data.setAnswerNum(AnswerNum);
            list.add(data);
        }

        gameData.setCellDataList(list);

        return gameData;
    }

    private int getAllBestWin() {
        return prefs.getInt("All_Best_Win", 0);
    }

    /**
     * Reads the same key setBestWin writes for this type and mode; modes outside the four read 0.
     */
    private int getBestWin(GameMode gameMode, GameType gameType) {
        if (gameType == GameType.DC) {
            return prefs.getInt("Dc_Best_Win", 0);
        }
        switch (gameMode) {
            case EASY:
                return prefs.getInt("Easy_Best_Win", 0);
            case MEDIUM:
                return prefs.getInt("Medium_Best_Win", 0);
            case HARD:
                return prefs.getInt("Hard_Best_Win", 0);
            case EXPERT:
                return prefs.getInt("Expert_Best_Win", 0);
            default:
                return 0;
        }
    }

    private int getAllCurrentWin() {
        return prefs.getInt("All_Current_Win", 0);
    }


    private int getCurrentWin(GameMode gameMode, GameType gameType) {
        if (gameType == GameType.DC) {
            return prefs.getInt("Dc_Current_Win", 0);
        }
        switch (gameMode) {
            case EASY:
                return prefs.getInt("Easy_Current_Win", 0);
            case MEDIUM:
                return prefs.getInt("Medium_Current_Win", 0);
            case HARD:
                return prefs.getInt("Hard_Current_Win", 0);
            case EXPERT:
                return prefs.getInt("Expert_Current_Win", 0);
            default:
                return 0;
        }
    }

    private int getStatisticsBegin(GameMode mode) {
        return prefs.getInt(getStatisticsKey(mode), 0);
    }


    /**
     * Passes no shard id; only the GALLERY branch uses one.
     */
    public Observable<GameData> loadNewGame(GameMode mode, GameType subType, int level) {
        return loadNewGameData(mode, subType, level, null);
    }

    public Observable<GameData> loadNewGameData(GameMode mode, GameType subType, int level, String curComboShardId) {
        // Has no subscribeOn, so the question lookup runs on the subscribing thread.
        return Observable.create(emitter -> {
            try {
                QuestionBean questionBean = null;
                if (subType == GameType.ACTIVE) {
                    DynamicLayerManager dynamicLayerManager = DynamicLayerManager.getInstance();
                    // An ACTIVE game draws from the mode's lowest layer or, half the time, the
                    // next layer up when it exists. With layers 3 to 5 it uses 3 or 4, and when
                    // the minimum equals the maximum it always uses that layer.
                    int minLayer = dynamicLayerManager.getMinLayer(mode);
                    // 一半概率选下一层的题
                    if (new Random().nextBoolean()) {
                        int maxLayer = dynamicLayerManager.getMaxLayer(mode);
                        int preLayer = minLayer + 1;
                        if (preLayer <= maxLayer) {
                            minLayer = preLayer;
                        }
                    }
                    questionBean = QuestionManager.getQuestionFromBank(mode, minLayer);
                } else if(subType == GameType.GALLERY) {
                    questionBean = QuestionManager.getGalleryQuestion(level, curComboShardId);
                }else {
                    questionBean = QuestionManager.getQuestionAt(subType, mode, level);
                }
                // Outside test builds, a missing bean is replaced by the mode's fallback question
                // and the miss is recorded. In a test build the null reaches getGameMode below,
                // and the resulting exception goes to onError and is recorded.
                if (questionBean == null && !BuildInfo.isTestBuild()) {
                    questionBean = QuestionManager.getFallbackQuestion(mode);
                    Exception exception1 = new Exception("SudokuRepository getQuestionBankForConfig() is null mode:" + mode.getName() + " type:" + subType.getName() + " level:" + level);
                    CrashReporter.getInstance().recordError(exception1);
                }
                // A bean whose mode is UNKNOWN takes the requested mode, so the GameData then
                // carries the mode the caller asked for.
                if (questionBean.getGameMode() == GameMode.UNKNOWN) {
                    questionBean.setGameMode(mode);
                }

                emitter.onNext(toGameData(subType, questionBean));
            } catch (Exception e) {
                String desc = "mode:" + mode.getName() + " type:" + subType.getName() + " level:" + level;
                emitter.onError(e);
                Exception exception = new Exception("SudokuRepository loadNewGameData, mode:" + mode.getName() + " type:" + subType.getName() + " level:" + level, e);
                CrashReporter.getInstance().recordError(exception);
            }
            emitter.onComplete();
        });
    }

    /**
     * Picks the saved game by resume type. Other types, or no saved data, give an empty GameData
     * with mode UNKNOWN instead of null, so callers should test the mode. Runs on the io
     * scheduler.
     */
    public Observable<GameData> loadGameData(GameResume gameResume) {
        return Observable.create((ObservableOnSubscribe<GameData>) emitter -> {
            try {
                GameData gameData = null;
                GameType type = gameResume.getType();
                if (type == GameType.DC) {
                    gameData = SaveGameData.getInstance().getDcGameData(gameResume.getDcDate());
                } else if (type == GameType.NORMAL) {
                    gameData = SaveGameData.getInstance().getNormalGameData(false);
                } else if (type == GameType.ACTIVE) {
                    gameData = SaveGameData.getInstance().getActiveGameData(gameResume.getActiveId(), gameResume.getActiveShardId(), false);
                } else if (type == GameType.GALLERY) {
                    gameData = SaveGameData.getInstance().getGalleryGameData(gameResume.getGalleryType(), gameResume.getQuestionId(), false);
                }
                SaveGameData.getInstance().getGameData(gameResume, false);
                if (gameData == null) {
                    gameData = new GameData();
                    gameData.setGameMode(GameMode.UNKNOWN);
                }
                emitter.onNext(gameData);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Clears both the streak for this mode or type and the overall streak; best streaks are kept.
     */
    public void resetCurrentWin(GameMode mode, GameType type) {
        setCurrentWin(mode, type, 0);
        setAllCurrentWin(0);
    }

    /**
     * A null game is ignored; otherwise saving goes through SaveGameData, not the database.
     */
    public void saveCurrentGame(GameData gameData) {
        if (gameData == null) {
            return;
        }
        SaveGameData.getInstance().saveGameData(gameData);
    }

    /**
     * Emits 1 whether or not the insert succeeded; a failed insert is only sent to CrashReporter.
     */
    public Observable<Integer> saveWinGame(GameData gameData) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            PuzzleGameEntity entity = GameData.toEntity(gameData);
            try {
                dao.insert(entity);
            } catch (Exception e) {
                Throwable exception = new Throwable("SudokuRepository saveWinGame isDc:" + gameData.isDc() + " level:" + gameData.getQuestionId(), e);
                CrashReporter.getInstance().recordError(exception);
            }
            emitter.onNext(1);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io());
    }

    public void setSkipGuide(boolean skip) {
        prefs.putInt("isSkipGuide", skip ? 1 : 0);
    }

    /**
     * Builds a game from a raw question with id 0 and no width or height set, so row and column
     * counts are whatever an unset QuestionBean reports.
     */
    public GameData createGameFromQuestion(GameMode mode, GameType type, String question) {
        QuestionBean bean = new QuestionBean();
        bean.setQuestion(question);
        bean.setId(0);
        bean.setGameMode(mode);
        return toGameData(type, bean);
    }

    /**
     * Inserts on the caller's thread and writes the value returned by dao.insert, cast to int,
     * into the record through setScore.
     */
    public void saveGameRecord(GameRecord gameRecord) {
        PuzzleGameEntity entity = GameRecord.toEntity(gameRecord);
        gameRecord.setScore((int) dao.insert(entity));
    }

    /**
     * Runs the insert on the io scheduler and returns at once, so gameData's id is set later on
     * that thread; an insert failure is only printed.
     */
    public void insertGame(GameData gameData) {
        Observable.create(emitter -> {
            try {
                PuzzleGameEntity puzzleGameEntity = GameData.toEntity(gameData);
                gameData.setId((int) dao.insert(puzzleGameEntity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * A streak raises its best value only while current has caught up with best. Best 4 and
     * current 4 become best 5 and current 5, while best 6 and current 2 become current 3 with best
     * unchanged. The overall counters follow the same rule on their own.
     */
    public void recordWin(GameMode mode, GameType type) {
        int bestWin = getBestWin(mode, type);
        int currentWin = getCurrentWin(mode, type);
        if (currentWin >= bestWin) {
            setBestWin(mode, type, bestWin + 1);
        }
        setCurrentWin(mode, type, currentWin + 1);

        bestWin = getAllBestWin();
        currentWin = getAllCurrentWin();

        if (currentWin >= bestWin) {
            setAllBestWin(bestWin + 1);
        }
        setAllCurrentWin(currentWin + 1);
    }

    /**
     * Only DC, NORMAL and ACTIVE are checked; any other type, GALLERY included, reports no saved
     * game.
     */
    public boolean hasSavedGame(GameResume resume) {
        if (resume.getType() == GameType.DC) {
            return SaveGameData.getInstance().hasUnfinishedDcGame(resume.getDcDate());
        } else if (resume.getType() == GameType.NORMAL) {
            return SaveGameData.getInstance().hasUnfinishedNormalGame();
        } else if (resume.getType() == GameType.ACTIVE) {
            return SaveGameData.getInstance().hasUnfinishedActiveGame(resume.getActiveId(), resume.getActiveShardId());
        }
        return false;
    }

    /**
     * 获取dc中状态为15的游戏列表
     */
    public Observable<List<PuzzleGameEntity>> getDcLevel15Games() {
        // Works on the list captured when this method is called, so the result is empty if the
        // LiveData has not delivered yet and does not follow later changes.
        return getAllGamesObservable().map(puzzleGameEntities -> {
            List<PuzzleGameEntity> dcGames = new ArrayList<>();
            for (PuzzleGameEntity puzzleGameEntity : puzzleGameEntities) {
                if(puzzleGameEntity.getGameType() == GameType.DC.getValue() && puzzleGameEntity.getState() == 15) {
                    dcGames.add(puzzleGameEntity);
                }
            }
            return dcGames;
        });
    }

    /**
     * 获取dc的各种状态游戏列表，每日挑战一天只要1条
     */
    public Observable<List<PuzzleGameEntity>> getDcLatestGames() {
        return getAllGamesObservable().map(puzzleGameEntities -> {
            // Keeps one entity per DC date: an entry with state 15 is never replaced, and any
            // other entry is replaced by the next one for that date. Entries for one date with
            // states 3, 15, 7 in list order leave the 15. The output order follows the HashMap.
            Map<String, PuzzleGameEntity> dataMap = new HashMap<>();
            for (PuzzleGameEntity gameEntity : puzzleGameEntities) {
                if(gameEntity.getGameType() == GameType.DC.getValue()) {
                    String dcDate = gameEntity.getDcDate();
                    PuzzleGameEntity exist = dataMap.get(dcDate);
                    if (exist != null) {
                        if (exist.getState() != 15) {
                            dataMap.put(dcDate, gameEntity);
                        }
                    } else {
                        dataMap.put(dcDate, gameEntity);
                    }
                }
            }
            List<PuzzleGameEntity> dcGames = new ArrayList<>(dataMap.values());
            return dcGames;
        });
    }

    public Observable<GameRecord> getBestDcRecord(String dayDate) {
        // Scans the list at subscribe time for entries of dayDate and keeps the one with the
        // greatest last operation time. Ties keep the earlier entry, and times of 0 or less never
        // win. dayDate must be non-null, since equals is called on it.
        return Observable.create(emitter -> {
            long lastOpTime = 0;
            PuzzleGameEntity bestGame = null;

            for (PuzzleGameEntity gameEntity : getAllGames()) {
                if (!dayDate.equals(gameEntity.getDcDate()) || lastOpTime >= gameEntity.getLastOperationTime()) {
                    continue;
                }
                lastOpTime = gameEntity.getLastOperationTime();
                bestGame = gameEntity;
            }

            GameRecord record;
            if (bestGame != null) {
                record = GameRecord.fromEntity(bestGame);
                QuestionBean bean = QuestionManager.getQuestionAt(GameType.DC, record.getMode(), record.getShardId());
                // The record keeps a shard id of -1 when no question matches its mode and shard.
                if (bean == null) {  // 题目不存在
                    record.setShardId(-1);
                }
            } else {
                // With no game for that day, an empty record with zero steps is emitted.
                record = new GameRecord();
                record.setStepCount(0);
            }
            emitter.onNext(record);
            emitter.onComplete();
        });
    }

    /**
     * Observable.just captures the list at call time, so a later subscriber still gets that
     * snapshot; null becomes an empty list.
     */
    public Observable<List<PuzzleGameEntity>> getAllGamesObservable() {
        List<PuzzleGameEntity> list = allGames.getValue();
        if(list == null) {
            return Observable.just(new ArrayList<>());
        }
        return Observable.just(list);
    }

    /**
     * Returns the LiveData's own list when present, or a new empty list.
     */
    public List<PuzzleGameEntity> getAllGames() {
        List<PuzzleGameEntity> list = allGames.getValue();
        if(list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * The DAO query is filtered by the statistics start value stored for the mode; any exception
     * goes to onError. No scheduler is set.
     */
    public Observable<Integer> getBestTime(GameMode mode, GameType type) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                emitter.onNext(dao.getGameStatsByMode(mode.getValue(), type.getValue(), getStatisticsBegin(mode)).getMinTime());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Passes state to dao.getGamesByActiveEvent on the io scheduler; a null result is emitted as
     * an empty list.
     */
    public Observable<List<PuzzleGameEntity>> getGamesByState(int state) {
        return Observable.create((ObservableOnSubscribe<List<PuzzleGameEntity>>) emitter -> {
            List<PuzzleGameEntity> list = dao.getGamesByActiveEvent(state);
            emitter.onNext(list == null ? new ArrayList<>() : list);
            emitter.onComplete();

        }).subscribeOn(Schedulers.io());
    }

    public List<PuzzleGameEntity> getRecentLayerGames(GameMode mode) {
        try {
            // Uses the Prefs singleton rather than the injected prefs. When the mode's
            // layer-change flag is set, returns at most the last game of that mode, found by
            // scanning from the list end, and clears the flag. A null list returns an empty result
            // and leaves the flag set.
            boolean isLayerChange = Prefs.getInstance().getBoolean(mode.getName() + "_isLayerChange", false);
            if (isLayerChange) {
                List<PuzzleGameEntity> result = new ArrayList<>();
                List<PuzzleGameEntity> list = allGames.getValue();
                if(list == null) {
                    return result;
                }
                for (int i = list.size() - 1; i >= 0; i--) {
                    PuzzleGameEntity entity = list.get(i);
                    if (entity.getMode() == mode.getValue()) {
                        result.add(entity);
                        break;
                    }
                }
                Prefs.getInstance().putBoolean(mode.getName() + "_isLayerChange", false);
                return result;
            }
            // The stored layer time is divided by 1000 before comparing with last operation times.
            // Matching games are gathered from the list end, and the first three are returned only
            // when there are at least three. With fewer matches, a null list or an exception, the
            // result is null.
            long LastTime = Prefs.getInstance().getLong(mode.getName() + "_qLayer", 0) / 1000;
            List<PuzzleGameEntity> list = allGames.getValue();
            if(list == null) {
                return null;
            }
            List<PuzzleGameEntity> result = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                PuzzleGameEntity entity = list.get(i);
                if (entity.getMode() == mode.getValue() && entity.getLastOperationTime() > LastTime) {
                    result.add(entity);
                }
            }
            if (result.size() >= 3) {
                return result.subList(0, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Users who are not new get 0. For new users the count starts at 1 and adds every game whose
     * last operation time is at or after the install date divided by 1000, so three such games
     * give 4. The list is the snapshot taken when this method is called.
     */
    public Observable<Integer> countGamesSinceInstall(boolean isNewUser) {
        if (!isNewUser) {
            return Observable.just(0).subscribeOn(SingleThreadSchedulers.singleThread());
        }

        return getAllGamesObservable()
                .subscribeOn(SingleThreadSchedulers.singleThread())
                .map(puzzleGameEntities -> {
                    int count = 1;

                    long installTime = AppConfig.INSTANCE.getInstallDate() / 1000L;
                    for (PuzzleGameEntity puzzleGameEntity : puzzleGameEntities) {
                        if (puzzleGameEntity.getLastOperationTime() >= installTime) {
                            count++;
                        }
                    }
                    return count;
                });

    }

    public List<PuzzleGameEntity> getRecentGames() {
        // The window covers the last 604800 seconds, seven days, ending now, with both bounds cast
        // to int seconds.
        long now = System.currentTimeMillis() / 1000;
        int endTime = (int) now;
        int startTime = endTime - (24 * 60 * 60 * 7);
        return dao.getGamesInTimeRange(startTime, endTime);
    }

    //最近7天的
    public List<ModeCount> getRecent7DaysUserModeCounts() {

        // If a later conversion throws, the counts already converted are kept: the error is logged
        // and the partial list returned. A null DAO result gives an empty list.
        long now = System.currentTimeMillis() / 1000;
        int startTime = (int) (now - (24 * 60 * 60 * 7));
        List<ModeCount> userModeCountEntities = new ArrayList<>();
        try {
            List<PuzzleGameDao.ModeCount> puzzleGameEntities = dao.getModeCounts(startTime);
            if (puzzleGameEntities == null) {
                Logger.warn("userModeCountsEntities null");
                return userModeCountEntities;
            }
            for (PuzzleGameDao.ModeCount puzzleGameEntity : puzzleGameEntities) {
                ModeCount c = ModeCount.fromEntity(puzzleGameEntity);
                userModeCountEntities.add(c);
            }
        } catch (Throwable e) {
            Logger.error("getRecent7DaysUserModeCounts", e);
        }

        return userModeCountEntities;
    }

    /**
     * Returns the first match found scanning from the list end, or a new empty entity when none
     * matches, never null.
     */
    public Observable<PuzzleGameEntity> getLastGame(GameMode mode) {
        return getAllGamesObservable().map(puzzleGameEntities -> {
            for (int i = puzzleGameEntities.size() - 1; i >= 0; i--) {
                PuzzleGameEntity puzzleGameEntity = puzzleGameEntities.get(i);
                if (puzzleGameEntity.getMode() == mode.getValue()) {
                    return puzzleGameEntity;
                }
            }
            return new PuzzleGameEntity();
        });
    }

    /**
     * Takes the first row the DAO returns, or a new empty entity when there are none.
     */
    public PuzzleGameEntity getLatestGame(GameMode mode) {
        List<PuzzleGameEntity> latest = dao.getLatestGameByMode(mode.getValue());
        PuzzleGameEntity result = new PuzzleGameEntity();
        if (latest.size() != 0) {
            result = latest.get(0);
        }
        return result;
    }
}
