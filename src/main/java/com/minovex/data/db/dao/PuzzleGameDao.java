/*
 * Declares Room queries over the PuzzleGame table, most of which filter by state 15, gameType,
 * mode or a lastOperationTime window. Two result holders are filled by Room from the aliased
 * columns of the aggregate queries. observeAllGames returns LiveData, which Room queries again
 * whenever the table changes; the other methods run once and return plain results.
 */
package com.minovex.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.business.game.GameMode;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.util.List;

@Dao
public interface PuzzleGameDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PuzzleGameEntity puzzleGameEntity);

    @Query("Select * from PuzzleGame order by lastOperationTime")
    LiveData<List<PuzzleGameEntity>> observeAllGames();

    @Query("Select * from PuzzleGame where state = 15 and lastOperationTime > 0")
    List<PuzzleGameEntity> getCompletedGames();

    /**
     * Counts the matching games per mode, leaving out gameType 2 and mode 4; the lower bound on
     * lastOperationTime is inclusive.
     */
    @Query("Select Mode as mode, count(*) as counts from PuzzleGame where gameType != 2  and `state` = 15 and `lastOperationTime` >= :afterTimeSeconds and mode != 4 group by Mode")
    List<ModeCount> getModeCounts(int afterTimeSeconds);

    /**
     * Filled by Room from the mode and counts aliases of getModeCounts, one instance per mode
     * group.
     */
    class ModeCount {

        @ColumnInfo(name = "mode")

        public int mode;
        @ColumnInfo(name = "counts")

        public int counts;

        public int getCounts(){
            return counts;
        }

        public GameMode getGameMode(){
            return GameMode.fromInt(mode);
        }
    }


    /**
     * The window excludes the start and includes the end: with startTime 100 and lastTime 200,
     * times 101 through 200 match but 100 does not.
     */
    @Query("Select * from PuzzleGame where state = 15 and lastOperationTime <= :lastTime and lastOperationTime > :startTime and mode == :model and gameType = 0")
    List<PuzzleGameEntity> getCompletedGamesInRangeForMode(long startTime, long lastTime, int model);

    @Query("Select * from PuzzleGame where lastOperationTime <= :lastTime and lastOperationTime > :startTime and mode == :model and gameType = 0")
    List<PuzzleGameEntity> getClassicGamesInRangeForMode(long startTime, long lastTime, int model);

    /**
     * Unlike the range queries above, both ends are inclusive here, so a game at exactly startTime
     * is returned.
     */
    @Query("Select * from PuzzleGame where state = 15 and gameType = 1 and lastOperationTime <= :lastTime and lastOperationTime >= :startTime")
    List<PuzzleGameEntity> getTimedGamesInRange(long startTime, long lastTime);

    @Query("Select * from PuzzleGame where gameType = 3 and state = 15")
    List<PuzzleGameEntity> getFinishedEventGames();

    @Query("Select * from PuzzleGame where gameType = 3 and state = 15 and galleryType = :galleryText")
    List<PuzzleGameEntity> getGamesByGalleryType(String galleryText);

    @Query("Select * from PuzzleGame where state = 15 and lastOperationTime <= :lastTime and lastOperationTime > :startTime")
    List<PuzzleGameEntity> getCompletedGamesBetween(long startTime, long lastTime);

    @Query("Select * from PuzzleGame where lastOperationTime <= :lastTime and lastOperationTime > :startTime")
    List<PuzzleGameEntity> getGamesInTimeRange(long startTime, long lastTime);


    @Query("Select * from PuzzleGame where lastOperationTime > 0 and gameType = 1 and lastOperationTime <= :lastTime and lastOperationTime >= :startTime")
    List<PuzzleGameEntity> getRecentTimedGames(long startTime, long lastTime);


    @Query("Select * from PuzzleGame where gameType = 2 and state = 15")
    List<PuzzleGameEntity> getEventGames();

    @Query("Select * from PuzzleGame where gameType = 2 and state = 15 and activeId = :id")
    List<PuzzleGameEntity> getEventGamesByActiveId(int id);

    @Query("Select * from PuzzleGame where gameType = 2 and state = 15 and activeId = :activeId")
    List<PuzzleGameEntity> getGamesByActiveEvent(int activeId);

    /**
     * Returns a list holding at most one game, the one with the largest lastOperationTime for that
     * mode.
     */
    @Query("Select * from PuzzleGame where mode = :mode order by lastOperationTime desc limit 1")
    List<PuzzleGameEntity> getLatestGameByMode(int mode);

    /**
     * Aliases c, m and a name the count, the minimum and the average of time; of these, only m is
     * tied to a GameStats field.
     */
    @Query("Select count(id) c, min(time) m, avg(time) a from PuzzleGame where state = 15 and mode = :mode and gameType = :gameType and lastOperationTime >= :lastOperationTime")
    GameStats getGameStatsByMode(int mode, int gameType, long lastOperationTime);


    class GameStats {

        public void setCount(int count) {

        }

        public void setAverageTime(int averageTime) {

        }

        /**
         * Filled from alias m, the smallest time among the matching games.
         */
        @ColumnInfo(name = "m")
        private int minTime;

        public int getMinTime() {
            return minTime;
        }

        public void setMinTime(int minTime) {
            this.minTime = minTime;
        }

    }
}
