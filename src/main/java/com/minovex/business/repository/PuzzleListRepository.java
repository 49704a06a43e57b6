/*
 * Supplies the puzzle gallery and history screens with models built from saved puzzle records in
 * the DAO, the category catalog from Achievements and questions from QuestionManager. The catalog
 * is loaded by whichever method first needs it and is then reused for the repository's lifetime.
 * getGalleryItems lays out a practice tile, one tile per catalog category in catalog order, locked
 * placeholders and a closing tile, and it unlocks each category only when the previous one is
 * fully finished. createEmptyItems returns a placeholder list of the length the gallery has while
 * any category is locked. The remaining methods derive a category's play history, its next
 * unplayed question and its progress text.
 */
package com.minovex.business.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.PracticeLevel;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.questions.QuestionManager;
import com.minovex.catalog.Achievements;
import com.minovex.catalog.SaveGameData;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.question.gallery.GalleryStateManager;
import com.minovex.question.data.LevelStats;
import com.minovex.question.data.QuestionInfo;
import com.minovex.question.data.QuestionProgress;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PuzzleListRepository {
    private Context context;

    private PuzzleGameDao dao;

    /**
     * Maps each category key to its ordered question items. LinkedHashMap keeps catalog order,
     * which decides both the tile order and which category gates which. The field is null until
     * first loaded.
     */
    private LinkedHashMap<String, List<Achievements.Item>> catalog;

    public PuzzleListRepository(Context context, PuzzleGameDao dao) {
        this.context = context;
        this.dao = dao;
    }

    /**
     * Keeps, for each question id, the record with the smallest last operation time, and a tie
     * keeps the one seen first. For example, records at times 50 and 30 for question 7 leave the
     * one at 30. The result comes out sorted by question id because SparseArray keeps its keys
     * ordered.
     */
    private List<PuzzleGameEntity> keepEarliestRecords(List<PuzzleGameEntity> list) {
        SparseArray<PuzzleGameEntity> array = new SparseArray<>();
        for (PuzzleGameEntity entity : list) {
            int key = entity.getQuestionId();
            if (array.get(key) != null) {
                if (array.get(key).getLastOperationTime() > entity.getLastOperationTime()) {
                    array.put(entity.getQuestionId(), entity);
                }
            } else {
                array.put(entity.getQuestionId(), entity);
            }
        }
        List<PuzzleGameEntity> list1 = new ArrayList<>();
        for (int index = 0; index < array.size(); index++) {
            list1.add(array.get(array.keyAt(index)));
        }
        return list1;
    }

    /**
     * Indexes finished event records by gallery type and then by question id. A repeated question
     * id within one type keeps the last record, so each inner array's size is the number of
     * distinct finished questions.
     */
    private ArrayMap<String, SparseArray<PuzzleGameEntity>> groupRecordsByCategory() {
        List<PuzzleGameEntity> list = dao.getFinishedEventGames();
        ArrayMap<String, SparseArray<PuzzleGameEntity>> map = new ArrayMap<>();
        for (PuzzleGameEntity entity : list) {
            String galleryType = entity.getGalleryType();
            if (map.get(galleryType) == null) {
                SparseArray<PuzzleGameEntity> array = new SparseArray<>();
                array.put(entity.getQuestionId(), entity);
                map.put(galleryType, array);
            } else {
                SparseArray<PuzzleGameEntity> array = map.get(galleryType);
                if (array != null) {
                    array.put(entity.getQuestionId(), entity);
                }
            }
        }
        return map;
    }

    /**
     * A category with a named predecessor unlocks when that predecessor has at least as many
     * finished questions as catalog items, so 9 of 9 unlocks and 8 of 9 does not. With no
     * predecessor, or no catalog list for it, the practice level must be above 6.
     */
    private boolean isGroupUnlocked(String previous, @Nullable List<Achievements.Item> catalog, SparseArray<PuzzleGameEntity> layoutData) {
        if (!TextUtils.isEmpty(previous) && catalog != null) {
            if (layoutData == null) {
                layoutData = new SparseArray<>();
            }
            return layoutData.size() >= catalog.size();
        } else {
            return PracticeLevel.getInstance().getLevelValue() > 6;
        }
    }

    /**
     * Builds the history list for one category: one entry per played question, oldest first, named
     * by the date it was last played.
     */
    public Observable<List<QuestionInfo>> loadHistory(final String category) {
        return Observable.create((ObservableOnSubscribe<List<QuestionInfo>>) emitter -> {
            List<QuestionInfo> questionInfos = new ArrayList<>();
            List<PuzzleGameEntity> list = null;
            // Categories unknown to GalleryStateManager are not queried, and the emitter then
            // returns without emitting a value or completing.
            if (GalleryStateManager.getInstance().containsState(category)) {
                list = dao.getGamesByGalleryType(category);
            }
            if (list == null) {
                return;
            }
            list = keepEarliestRecords(list);
            // Sorting is ascending by last operation time, so the question played earliest comes
            // first.
            Collections.sort(list, (o1, o2) -> Long.compare(o1.getLastOperationTime(), o2.getLastOperationTime()));
            for (PuzzleGameEntity gameEntity : list) {
                QuestionInfo questionInfo = new QuestionInfo();
                QuestionBean bean = null;
                // The practice category resolves questions by game type, mode and id, while other
                // known categories look them up in the gallery by id. Records whose question
                // cannot be resolved are skipped.
                if (GalleryStateManager.getInstance().getPracticeState().equals(category)) {
                    bean = QuestionManager.getQuestionAt(
                            GameType.fromInt(gameEntity.getGameType()),
                            GameMode.fromInt(gameEntity.getMode()),
                            gameEntity.getQuestionId());
                } else if (GalleryStateManager.getInstance().containsState(category)) {
                    bean = QuestionManager.getGalleryQuestion(gameEntity.getQuestionId(), category);
                }
                if (bean == null) {
                    continue;
                }
                questionInfo.setQuestion(bean);
                long timestamp = gameEntity.getLastOperationTime();
                // Stored times are in seconds and Date expects milliseconds, so 90 becomes 90000.
                timestamp *= 1000;
                questionInfo.setName(DateUtil.formatDate(new Date(timestamp)));
                questionInfo.setDescription(category);
                questionInfos.add(questionInfo);
            }
            emitter.onNext(questionInfos);
            emitter.onComplete();
        }).observeOn(Schedulers.io());
    }

    /**
     * Returns placeholder tiles counted to match getGalleryItems while some category is still
     * locked: the practice tile, one per category, six locked tiles and the coming-soon tile. With
     * 4 categories this gives 12 items. The catalog is loaded here if it has not been yet.
     */
    public List<LevelStats> createEmptyItems() {
        List<LevelStats> items = new ArrayList<>();
        if (catalog == null) {
            catalog = Achievements.load();
        }
        int length = catalog.size() + 1 + 1 + 6;
        for (int index = 0; index < length; index++) {
            LevelStats stats = new LevelStats();
            stats.setUnlocked(true);
            stats.setImageUrl(GalleryStateManager.getInstance().getFakeState());
            stats.setPictures(new ArrayList<>());
            items.add(stats);
        }
        return items;
    }

    /**
     * Emits the first catalog question in the category that has no saved record at all, finished
     * or not, or an empty QuestionBean once every question has one. An unknown category returns
     * without emitting or completing.
     */
    public Observable<QuestionBean> getNextQuestion(final String category) {
        return Observable.create((ObservableOnSubscribe<QuestionBean>) emitter -> {
            if (catalog == null) {
                catalog = Achievements.load();
            }
            List<Achievements.Item> list = catalog.get(category);
            if (list == null) {
                return;
            }
            List<PuzzleGameEntity> games = dao.getGamesByGalleryType(category);
            QuestionBean bean = null;
            // first question of the category that has not been played yet
            for (Achievements.Item item : list) {
                boolean play = false;
                for (PuzzleGameEntity game : games) {
                    if (item.value == game.getQuestionId()) {
                        play = true;
                        break;
                    }
                }

                if (!play) {
                    bean = QuestionManager.getGalleryQuestion(item.value, category);
                    break;
                }
            }
            if (bean == null) {
                bean = new QuestionBean();
            }

            emitter.onNext(bean);
            emitter.onComplete();
        }).observeOn(Schedulers.io());
    }

    public Observable<String> getProgressText(final String category) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (catalog == null) {
                catalog = Achievements.load();
            }
            List<Achievements.Item> list = catalog.get(category);
            if (list == null) {
                return;
            }
            int total = list.size();
            List<PuzzleGameEntity> games = dao.getGamesByGalleryType(category);
            // Counts saved records against the catalog size, so 3 records in a 9-question category
            // emit "3/9".
            emitter.onNext(games.size() + "/" + total);
            emitter.onComplete();
        }).observeOn(Schedulers.io());
    }

    /**
     * Assembles the gallery tiles in display order. The order of the appends below is the layout,
     * and it must stay in step with the count in createEmptyItems.
     */
    public Observable<List<LevelStats>> getGalleryItems() {
        return Observable.create((ObservableOnSubscribe<List<LevelStats>>) emitter -> {
            List<LevelStats> items = new ArrayList<>();
            if (catalog == null) {
                catalog = Achievements.load();
            }

            LevelStats stats1 = new LevelStats();
            stats1.setImageUrl(GalleryStateManager.getInstance().getPracticeState());
            stats1.setStars(R.mipmap.puzzle_practice_icon);
            stats1.setUnlocked(true);
            items.add(stats1);

            String previous = null;
            List<Achievements.Item> previousList = null;

            // Holds the finished records for each category; both the filled counts and the unlock
            // checks read from this single snapshot.
            ArrayMap<String, SparseArray<PuzzleGameEntity>> layout = groupRecordsByCategory();

            int unlockedCount = 0;

            int infinityCount = 6;

            for (Map.Entry<String, List<Achievements.Item>> entry : catalog.entrySet()) {
                LevelStats stats = new LevelStats();
                SparseArray<PuzzleGameEntity> layoutPuzzle = layout.get(entry.getKey());
                if (layoutPuzzle == null) {
                    layoutPuzzle = new SparseArray<>();
                }
                // Only a full square is shown, so 10 items give a 3x3 grid with a total of 9.
                int optimalCount = entry.getValue().size();
                int edge = (int) Math.sqrt(optimalCount);
                stats.setRows(edge);
                stats.setColumns(edge);
                stats.setTotalCount(edge * edge);
                stats.setFilledCount(layoutPuzzle.size());
                stats.setImageUrl(entry.getKey());
                List<QuestionProgress> list = new ArrayList<>();
                for (int k = 0; k < edge * edge; k++) {
                    Achievements.Item item = entry.getValue().get(k);
                    QuestionProgress p = new QuestionProgress();
                    p.setCollected(false);
                    QuestionBean question = QuestionManager.getGalleryQuestion(item.value, entry.getKey());
                    p.setQuestion(question);
                    GameData gameData = SaveGameData.getInstance().getGalleryGameData(entry.getKey(), question.getId(), true);
                    // Progress is shown only for saved games still in play; finished games keep
                    // the default.
                    if (gameData != null && !gameData.isGameFinished()) {
                        p.setProgress((float) gameData.getFillCount() / gameData.getCellDataList().size());
                    }
                    // Index 4 marks questions that have a finished record in this category; all
                    // others get 0.
                    if (layoutPuzzle.size() == 0 || layoutPuzzle.get(item.value) == null) {
                        p.setIndex(0);
                    } else {
                        p.setIndex(4);
                    }
                    list.add(p);
                }

                // a category unlocks once the previous one is fully finished
                boolean unlocked = isGroupUnlocked(previous, previousList, layout.get(previous));
                // For the first category previous is still null, so its unlock depends only on the
                // practice level.
                if (unlocked) {
                    // Icons are looked up by name from the category key, so key "x" needs mipmap
                    // resources puzzle_x_icon and gallery_x_gif. getIdentifier returns 0 when no
                    // such resource exists.
                    int resId = context.getResources().getIdentifier("puzzle_" + entry.getKey() + "_icon", "mipmap", context.getPackageName());
                    int gifId = context.getResources().getIdentifier("gallery_" + entry.getKey() + "_gif", "mipmap", context.getPackageName());
                    stats.setStars(resId);
                    // elapsedSeconds holds the gif resource id for unlocked tiles, while locked
                    // tiles get the lock icon through hints instead.
                    stats.setElapsedSeconds(gifId);
                    unlockedCount++;
                } else {
                    stats.setHints(R.mipmap.puzzle_lock_icon);
                }

                stats.setUnlocked(unlocked);
                stats.setPictures(list);
                // The first category's title is formatted with "6", the same practice level
                // threshold that gates it; every later category uses the complete-to-unlock text.
                if (TextUtils.isEmpty(previous)) {
                    stats.setTitle(App.getInstance().getString(R.string.reveal_all_0, "6"));
                } else {
                    stats.setTitle(App.getInstance().getString(R.string.complete_to_unlock));
                }
                items.add(stats);

                // Remembered so that the next category's unlock is judged against this one.
                previous = entry.getKey();
                previousList = entry.getValue();
            }

            // The six locked placeholders appear only while at least one category is still locked.
            if (unlockedCount < catalog.size()) {
                for (int index = 0; index < infinityCount; index++) {
                    LevelStats stats4 = new LevelStats();
                    stats4.setUnlocked(false);
                    stats4.setImageUrl(GalleryStateManager.getInstance().getAwaitState());
                    stats4.setHints(R.mipmap.puzzle_lock_icon);
                    stats4.setTitle(App.getInstance().getString(R.string.complete_to_unlock));
                    items.add(stats4);
                }
            }

            // The coming-soon tile always closes the list.
            LevelStats stats3 = new LevelStats();
            stats3.setUnlocked(false);
            stats3.setImageUrl(GalleryStateManager.getInstance().getAwaitState());
            stats3.setHints(R.mipmap.puzzle_lock_icon);
            stats3.setTitle(App.getInstance().getString(R.string.coming_soon));
            items.add(stats3);

            emitter.onNext(items);
            emitter.onComplete();
        }).observeOn(Schedulers.io());
    }
}
