/*
 * Builds activity screen models on the io scheduler from saved event game records and the activity
 * definitions held by ActiveManager. Both public methods first reduce the DAO records to one per
 * activity and shard pair, then combine them with ActiveManager data. getActiveLevels turns one
 * activity's question groups into jigsaw groups whose pieces show progress and recorded shards.
 * getActiveSubjects collects the completed activities that have any saved record and groups them
 * by subject type. Each Observable emits one value and completes, except that getActiveLevels
 * fails when the activity is unknown.
 */
package com.minovex.business.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.minovex.business.active.bean.ActiveCompletedPageBean;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.bean.ActiveJigsawGroupBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.business.active.bean.ActiveRankBean;
import com.minovex.business.active.bean.ActiveTeamInfoBean;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.business.active.manager.ActiveSubjectType;
import com.minovex.catalog.SaveGameData;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.dao.PuzzleGameDao;
import com.minovex.data.db.entity.PuzzleGameEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class ActiveLevelRepository {

    /**
     * The only state the repository keeps; the Context passed to the constructor is not stored.
     */
    private PuzzleGameDao puzzleDao;

    public ActiveLevelRepository(Context context, PuzzleGameDao puzzleDao) {
        this.puzzleDao = puzzleDao;
    }

    /**
     * Keeps one record per activityId-shardId key, and a repeated key makes the later record
     * replace the earlier one, so two records for 1-5 leave only the second. The returned list
     * follows the map's iteration order, which is not guaranteed to match the input order.
     */
    private List<PuzzleGameEntity> distinctRecords(List<PuzzleGameEntity> gameEntityList) {
        ArrayMap<String, PuzzleGameEntity> arrayMap = new ArrayMap<>();
        for (PuzzleGameEntity gameEntity : gameEntityList) {
            arrayMap.put(gameEntity.activeId + "-" + gameEntity.activeShardId, gameEntity);
        }
        List<PuzzleGameEntity> list = new ArrayList<>();
        for (Map.Entry<String, PuzzleGameEntity> entry : arrayMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Loads the saved records for activeId and builds one ActiveJigsawGroupBean for each question
     * group of the activity. Each group is a square grid of pieces, and every piece carries its
     * question, its saved progress and whether a shard is recorded for it.
     */
    public Observable<List<ActiveJigsawGroupBean>> getActiveLevels(final int activeId) {
        return Observable.create((ObservableOnSubscribe<List<ActiveJigsawGroupBean>>) emitter -> {
            List<PuzzleGameEntity> gameEntities = puzzleDao.getEventGamesByActiveId(activeId);
            gameEntities = distinctRecords(gameEntities);
            // shard ids grouped by their group index (shard id / 1000)
            SparseArray<List<Integer>> sparseShardId = new SparseArray<>();
            for (int index = 0; index < gameEntities.size(); index++) {
                PuzzleGameEntity gameEntity = gameEntities.get(index);
                int shardId = gameEntity.getActiveShardId();
                // Integer division picks the bucket, so shard 2005 goes to bucket 2 and shard 999
                // to bucket 0. Buckets are read back below by group position, so each group's
                // shard ids must fall in its own range of 1000.
                int position = shardId / 1000;
                List<Integer> list = sparseShardId.get(position);
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(shardId);
                    sparseShardId.put(position, list);
                } else {
                    list.add(shardId);
                }
            }
            List<ActiveJigsawGroupBean> groups = new ArrayList<>();
            // The activity must be an ActiveTeamInfoBean because its first-team list supplies the
            // group titles. A null result passes the cast and is reported as an error just below.
            ActiveInfoBean activeBase = ActiveManager.getInstance().getActiveBean(activeId);
            ActiveTeamInfoBean activeBean = (ActiveTeamInfoBean) activeBase;
            if (activeBase == null) {
                emitter.onError(new Throwable("active ActiveRemoteBaseBean is null"));
                return;
            }
            // Tags and first-team names are read by group position, so each list needs at least as
            // many entries as there are question groups, or get throws.
            List<List<ActiveQuestionBean>> lists = activeBase.getQuestionGroups();
            List<String> tags = activeBase.getTags();
            JSONArray images = activeBase.getJsonData();
            for (int index = 0; index < lists.size(); index++) {
                ActiveJigsawGroupBean jigsawGroup = new ActiveJigsawGroupBean();
                List<ActiveQuestionBean> list = lists.get(index);
                // Only a full square of questions is used: a group of 10 questions gives
                // squareNumber 3 and builds 9 pieces, so the tenth is ignored.
                int squareNumber = (int) Math.sqrt(list.size());
                jigsawGroup.setPieceCount(squareNumber);
                jigsawGroup.setCount(squareNumber);
                jigsawGroup.setSubtitle(tags.get(index));
                // The image URL is set only when the activity has image data, and optString does
                // not throw when there are fewer entries than groups.
                if (images != null && images.length() != 0) {
                    jigsawGroup.setImageUrl(images.optString(index));
                }
                List<ActiveJigsawBean> beanList = new ArrayList<>();
                for (int i = 0; i < squareNumber * squareNumber; i++) {
                    ActiveJigsawBean jigsawBean = new ActiveJigsawBean();
                    // Score and stars hold the activity id and the question id for this piece.
                    jigsawBean.setScore(activeId);
                    jigsawBean.setStars(list.get(i).getId());
                    jigsawBean.setUnlocked(false);
                    ActiveQuestionBean bean = list.get(i);
                    jigsawBean.setQuestion(bean);
                    jigsawBean.setCompleted(SaveGameData.getInstance().hasUnfinishedActiveGame(activeId, bean.getId()));
                    GameData gameData = SaveGameData.getInstance().getActiveGameData(activeId, bean.getId(), true);
                    // Progress is the filled fraction of the saved board, so 25 filled out of 100
                    // cells gives 0.25; pieces with no saved game keep the bean's default.
                    if (gameData != null) {
                        jigsawBean.setProgress((float) gameData.getFillCount() / gameData.getCellDataList().size());
                    }
                    // Index 4 marks a piece whose question id appears among the shard ids recorded
                    // in this group's bucket; every other piece gets 0.
                    if (sparseShardId.get(index) != null && sparseShardId.get(index).contains(list.get(i).getId())) {
                        jigsawBean.setIndex(4);
                    } else {
                        jigsawBean.setIndex(0);
                    }
                    beanList.add(jigsawBean);
                }
                jigsawGroup.setJigsawBeans(beanList);
                int weekPosition = squareNumber * squareNumber;
                jigsawGroup.setDifficulty(weekPosition);
                // Bonus counts the distinct shards recorded for the group, capped at the piece
                // count, so 12 shards against a 3x3 grid give 9.
                int bonus = sparseShardId.get(index) == null ? 0 : sparseShardId.get(index).size();
                jigsawGroup.setBonus(Math.min(bonus, jigsawGroup.getDifficulty()));
                jigsawGroup.setTitle(activeBean.getFirstTeam().get(index));
                groups.add(jigsawGroup);
            }
            emitter.onNext(groups);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gathers each activity that has at least one saved event record and completed-rank data,
     * relabels its pages with the activity's tags and groups the results by subject type.
     */
    public Observable<ArrayMap<ActiveSubjectType, List<ActiveRankBean>>> getActiveSubjects() {
        return Observable.create((ObservableOnSubscribe<ArrayMap<ActiveSubjectType, List<ActiveRankBean>>>) emitter -> {
            List<ActiveRankBean> rankList = new ArrayList<>();
            List<PuzzleGameEntity> gameEntities = puzzleDao.getEventGames();
            gameEntities = distinctRecords(gameEntities);
            // The set ensures each activity is looked up once, however many shards it has
            // recorded.
            Set<Integer> set = new HashSet<>();
            for (int index = 0; index < gameEntities.size(); index++) {
                PuzzleGameEntity gameEntity = gameEntities.get(index);
                set.add(gameEntity.activeId);
            }
            for (Integer activeId : set) {
                ActiveRankBean active = ActiveManager.getInstance().getCompletedActive(activeId);
                // Activities without completed-rank data are dropped entirely.
                if (active == null) {
                    continue;
                }
                ActiveInfoBean infoBean = ActiveManager.getInstance().getActiveBean(activeId);
                if (infoBean != null) {
                    List<String> tags = infoBean.getTags();
                    List<ActiveCompletedPageBean> list = active.getItems();
                    // Tags are matched to pages by position, so tags needs at least as many
                    // entries as there are pages; an empty tag leaves that page's existing
                    // description in place.
                    for (int k = 0; k < list.size(); k++) {
                        ActiveCompletedPageBean pageBean = list.get(k);
                        String tag = tags.get(k);
                        if (!TextUtils.isEmpty(tag)) {
                            pageBean.setDescription(tag);
                        }
                    }
                }
                rankList.add(active);
            }
            // Within each subject list, order follows the HashSet iteration above, which is not
            // sorted by activity id.
            ArrayMap<ActiveSubjectType, List<ActiveRankBean>> map = new ArrayMap<>();
            for (ActiveRankBean item : rankList) {
                ActiveSubjectType key = item.getSubjectType();
                List<ActiveRankBean> list = map.get(key);
                if (list != null) {
                    list.add(item);
                } else {
                    list = new ArrayList<>();
                    list.add(item);
                    map.put(key, list);
                }
            }
            emitter.onNext(map);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

}
