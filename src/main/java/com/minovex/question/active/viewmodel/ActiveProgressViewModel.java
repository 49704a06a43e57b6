/*
 * Builds the per-chapter progress list for one trip-style event and saves finished games for a won
 * page. init must run first: it binds the event id, looks up the event's manager and caches its
 * chapter data. loadActiveItems then reads the event's stored game entities on an IO thread and
 * marks solved levels in the chapter beans. It also sets each level's display fields, records
 * newly completed pages and posts one ActiveItem per chapter to the LiveData. finishWinPageGames
 * reuses the same cached chapters to write a finished game record for every level but the last on
 * one page.
 */
package com.minovex.question.active.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.minovex.common.observer.SubscribeObserver;
import com.minovex.base.ui.BaseViewModel;
import com.minovex.business.active.bean.ActiveChapterBean;
import com.minovex.business.active.bean.ActiveGroupBean;
import com.minovex.business.active.bean.ActiveGroupInfoBean;
import com.minovex.business.active.bean.ActiveLevelBean;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveState;
import com.minovex.business.active.manager.TripActiveManager;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.PuzzleGameEntity;
import com.minovex.catalog.SaveGameData;
import com.minovex.business.repository.ActiveLevelRepository;
import com.minovex.business.repository.GameDataRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ActiveProgressViewModel extends BaseViewModel {

    private int activeId;
    /**
     * Stays null until init creates it, so getActiveItems returns null before init.
     */
    private MutableLiveData<List<ActiveItem>> activeItems;
    private ActiveGroupInfoBean activeData;
    /**
     * Set by init. The manager registered for the event id must be a TripActiveManager, or the
     * cast throws ClassCastException.
     */
    private TripActiveManager activeManager;
    private GameDataRepository repository;
    private SaveGameData gameDataManager;

    /**
     * One row of the progress screen, built in loadActiveItems from one chapter: its subtitle, the
     * group header bean, the chapter's level beans after their display fields have been set, and
     * the page-completed flag.
     */
    public static class ActiveItem {
        private String title;
        private String subtitle;
        private ActiveGroupBean info;
        private List<ActiveLevelBean> shards;
        private boolean completed;

        public ActiveGroupBean getInfo() {
            return info;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<ActiveLevelBean> getShards() {
            return shards;
        }

        public boolean isCompleted() {
            return completed;
        }
    }

    /**
     * Of the two repositories passed in, only the game data one is stored. SaveGameData supplies
     * the saved, possibly unfinished boards read while building progress.
     */
    public ActiveProgressViewModel(@NonNull Application application, ActiveLevelRepository repository, GameDataRepository gameDataRepository) {
        super(application);
        this.repository = gameDataRepository;
        gameDataManager = SaveGameData.getInstance();
    }


    /**
     * Linear search across every chapter's levels for the first bean whose question id equals the
     * given id. It returns null when none matches, and loadActiveItems then skips that id.
     */
    private ActiveLevelBean findActiveShard(List<ActiveChapterBean> groups, int questionId) {
        for (ActiveChapterBean group : groups) {
            for (ActiveLevelBean item : group.getItems()) {
                if (item.getQuestionId() == questionId) {
                    return item;
                }
            }
        }
        return null;
    }

    public LiveData<List<ActiveItem>> getActiveItems() {
        return activeItems;
    }

    /**
     * Must run before loadActiveItems or finishWinPageGames. Both read activeId, activeManager and
     * activeData without null checks. Calling init again replaces the LiveData instance, so
     * observers attached to the old one stop receiving lists.
     */
    public void init(int activeId) {
        this.activeId = activeId;
        activeItems = new MutableLiveData<>();
        activeManager = (TripActiveManager) ActiveManager.getInstance().getActiveManager(activeId);
        activeData = activeManager.getInfo();
    }

    /**
     * Weights are first pushed to 1.0 for every level whose stored entity is in state 15. Each
     * chapter is then walked in order to set medal, numbering, count and partial-progress weight.
     * Any chapter whose levels all end at weight 1 is recorded as complete. The event state
     * becomes COMPLETE only when every chapter is complete.
     */
    public void loadActiveItems() {
        repository.getGamesByState(activeId)
                .map(gameData -> {
                    List<ActiveItem> items = new ArrayList<>();
                    List<ActiveChapterBean> groups = activeData.getGroups();
                    // With no chapter data the result is an empty list, and the event state is
                    // left untouched.
                    if (groups == null) {
                        return items;
                    }
                    for (PuzzleGameEntity gameEntity : gameData) {
                        // Entities are matched to levels through their shard id, which
                        // findActiveShard compares against question ids. Entities with a null
                        // shard id or no matching level change nothing.
                        if (gameEntity.getState() == 15) {
                            Integer shardId = gameEntity.getActiveShardId();
                            if (shardId == null) {
                                continue;
                            }
                            ActiveLevelBean activeShard = findActiveShard(groups, shardId);
                            if (activeShard != null) {
                                activeShard.setWeight(1.0f);
                            }
                        }
                    }
                    // Medal icons in order 3, 2, 1. They are indexed by a chapter's distance from
                    // the last chapter.
                    int[] icons = new int[]{
                            R.mipmap.ic_trip_active_small_medal_3,
                            R.mipmap.ic_trip_active_small_medal_2,
                            R.mipmap.ic_trip_active_small_medal_1
                    };
                    int index = 1;
                    int groupsSize = groups.size();
                    boolean activeComplete = true;
                    for (int i = 0; i < groups.size(); i++) {
                        ActiveChapterBean group = groups.get(i);
                        // The last chapter gets index 0, the one before it index 1, and so on.
                        // With 3 chapters, chapter 0 gets icons[2] (medal_1), chapter 1 gets
                        // icons[1] and chapter 2 gets icons[0]. With 5 chapters, chapters 0 and 1
                        // compute 4 and 3, which fall out of range and are clamped to 0 (medal_3).
                        int starIndex = groupsSize - i - 1;
                        if (starIndex >= 3 || starIndex < 0) {
                            starIndex = 0;
                        }
                        List<ActiveLevelBean> shards = group.getItems();
                        boolean pageComplete = true;
                        int continuePageIndex = 0;
                        for (int j = 0, size = shards.size(); j < size; j++) {
                            ActiveLevelBean shard = shards.get(j);
                            // Only the final level of each chapter carries the medal icon.
                            if (j == size - 1) {
                                shard.setStars(icons[starIndex]);
                            }
                            // The running number continues across chapters. Two chapters of 4
                            // levels are labelled "1" to "4" and "5" to "8".
                            shard.setColor(String.valueOf(index++));
                            // Count is 3 for a solved level and 1 for an unsolved one. The first
                            // unsolved level of each chapter is raised to 2 just below.
                            shard.setCount(3);
                            // Written as a negated >= test, so any weight below 1 is treated as
                            // unsolved, including NaN. Its weight is reset to 0 and then, if a
                            // saved board exists, recomputed as fill progress.
                            if (!(shard.getWeight() >= 1.0f)) {
                                shard.setCount(1);
                                shard.setWeight(0);
                                GameData gameData1 = gameDataManager.getActiveGameData(activeId, shard.getQuestionId(), true);
                                if (continuePageIndex == 0) {
                                    shard.setCount(2);
                                    continuePageIndex = 1;
                                }
                                // Progress is taken only from a saved board that exists, is not
                                // empty and is not finished. Otherwise the weight stays 0.
                                if (gameData1 != null && !gameData1.isEmpty() && !gameData1.isGameFinished()) {
                                    List<CellData> gameDataList = gameData1.getCellDataList();
                                    // Weight is the fraction of cells filled. For example, 30
                                    // filled of 100 cells gives 0.3.
                                    shard.setWeight(gameData1.getFillCount() / (float) gameDataList.size());
                                }
                                pageComplete = false;
                            }
                        }
                        ActiveGroupBean groupInfo = group.getGroup();
                        ActiveItem item = new ActiveItem();
                        item.title = group.getTitle();
                        item.subtitle = group.getSubtitle();
                        // completed is true only on the load that first finds the page complete
                        // and records it through completeActive. Later loads see isPageCompleted
                        // and leave the flag false.
                        if (pageComplete) {
                            if (!ActiveManager.getInstance().isPageCompleted(activeId, i)) {
                                item.completed = true;
                                ActiveManager.getInstance().completeActive(activeId, group.getTitle(), i, groupsSize);
                            }
                        } else {
                            activeComplete = false;
                        }
                        item.info = groupInfo;
                        item.shards = shards;
                        items.add(item);
                    }
                    // Stays true when every chapter was complete, including when the chapter list
                    // is empty.
                    if (activeComplete) {
                        activeManager.setState(ActiveState.COMPLETE);
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscribeObserver<List<ActiveItem>>(cleaner) {
                    @Override
                    public void onNext(List<ActiveItem> activeItems1) {
                        super.onNext(activeItems1);
                        // postValue is required because the map and this callback run on the IO
                        // scheduler, not the main thread.
                        activeItems.postValue(activeItems1);
                    }
                });
    }

    /**
     * 把第winPageIndex页中除最后一个以外的游戏都标记为完成
     */
    public void finishWinPageGames(int winPageIndex) {
        com.minovex.common.log.Logger.debug("activeViewMode", "win page:"+winPageIndex);
        // index counts chapters so that only the chapter at winPageIndex is processed. An
        // out-of-range index matches nothing and saves nothing.
        int index = 0;
        for (ActiveChapterBean group : activeData.getGroups()) {
            if (index != winPageIndex) {
                index++;
                continue;
            } else {
                index++;
            }
            List<ActiveLevelBean> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                // The last level is excluded. A page of 4 levels produces 3 saved records.
                if (i < items.size() - 1) {
                    int shardId = items.get(i).getQuestionId();
                    // Each record is a fresh finished ACTIVE game in EASY mode, keyed by event id
                    // and the level's question id. Each save is subscribed to separately, and no
                    // scheduler is chosen here.
                    GameData gameData = new GameData();
                    gameData.setGameFinished(true);
                    gameData.setGameType(GameType.ACTIVE);
                    gameData.setActiveId(activeId);
                    gameData.setActiveShardId(shardId);
                    gameData.setGameMode(GameMode.EASY);
                    repository.saveWinGame(gameData)
                            .subscribe(new SubscribeObserver<Integer>(cleaner) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }
                            });

                }
            }
        }
    }
}
