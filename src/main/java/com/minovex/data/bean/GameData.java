/*
 * Holds one puzzle game: its question, a list of cell states, play counters such as time,
 * mistakes, hints and fill steps, and fields that depend on the game type. fromEntity and toEntity
 * map it to and from a PuzzleGameEntity, but only summary fields cross over: the entity carries
 * the question text and id but no cells, and fromEntity restores neither. Row and column head data
 * and the rules description are built lazily and cached, and reset clears the head caches. clone
 * deep-copies the cell list, so a copy's cells can be edited without touching the original's.
 */
package com.minovex.data.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.minovex.business.game.GameBoard;
import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.nonogram.rules.GameRulesFactory;
import com.minovex.business.game.nonogram.rules.RulesDesc;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.minovex.common.log.Logger;

public class GameData implements Cloneable, Serializable {

    @Expose
    private QuestionBean questionBean;
    @Expose
    private int time;
    @Expose
    private int mistake;
    @Expose
    private int colCount;
    @Expose
    private int rowCount;
    @Expose
    private int fillStep;
    @Expose
    private int fillXCount;

    @Expose
    private int hintUsedCount;
    @Expose
    private int weakLevel;
    @Expose
    private int id;
    /**
     * Starts empty, so a new instance reports isEmpty until a list with cells is set.
     */
    @Expose
    private List<CellData> cellDataList = new ArrayList<>(25);
    @Expose
    private GameMode gameMode;
    @Expose
    private GameType gameType;
    @Expose
    private int activeId;
    @Expose
    private int activeShardId;
    @Expose
    private boolean isGameFinished;
    @Expose
    private boolean isDeath;
    @Expose
    private boolean isRestart;
    @Expose
    private boolean isWeaken;
    @Expose
    private boolean isGuideGame;
    @Expose
    private String dcDateTime;
    @Expose
    private String galleryType;
    /**
     * The only list that cloneAll copies; plain clone shares it with the copy.
     */
    @Expose
    private List<Integer> achievementId;


    private List<Integer> fillOrder;
    /**
     * A cache with one inner list per row (per column for colHeadData), holding that line's runs.
     * An empty outer list means it has not been built yet.
     */
    List<List<LineState>> rowHeadData = new ArrayList<>();
    List<List<LineState>> colHeadData = new ArrayList<>();
    private RulesDesc describe;


    /**
     * Copies only the type-specific fields plus mode, time, id, mistakes and hints; a null entity
     * field leaves the default in place. An unmatched type value leaves gameType null, so
     * isActive, isDc and isGallery all return false.
     */
    public static GameData fromEntity(PuzzleGameEntity puzzleGameEntity) {
        GameData gameData = new GameData();
        // The first test unboxes with intValue. The later branches compare the Integer with an
        // int, which unboxes as well.
        if (puzzleGameEntity.getGameType().intValue() == GameType.ACTIVE.getValue()) {
            gameData.setGameType(GameType.ACTIVE);
            if (puzzleGameEntity.getActiveId() != null) {
                gameData.setActiveId(puzzleGameEntity.getActiveId());
            }
            if (puzzleGameEntity.getActiveShardId() != null) {
                gameData.setActiveShardId(puzzleGameEntity.getActiveShardId());
            }
        } else if (puzzleGameEntity.getGameType() == GameType.DC.getValue()) {
            gameData.setGameType(GameType.DC);
            gameData.setDcDate(puzzleGameEntity.getDcDate());
        } else if (puzzleGameEntity.getGameType() == GameType.NORMAL.getValue()) {
            gameData.setGameType(GameType.NORMAL);
        } else if(puzzleGameEntity.getGameType() == GameType.GALLERY.getValue()){
            gameData.setGameType(GameType.GALLERY);
            gameData.setGalleryType(puzzleGameEntity.getGalleryType());
        }
        // The cell list is never filled here, so the result reports isEmpty until cells are set.
        if (puzzleGameEntity.getMode() != null) {
            gameData.setGameMode(GameMode.fromInt(puzzleGameEntity.getMode()));
        }
        if (puzzleGameEntity.getTime() != null) {
            gameData.setTime(puzzleGameEntity.getTime());
        }

        if (puzzleGameEntity.getGameId() != null) {
            gameData.setId(puzzleGameEntity.getGameId());
        }

        if (puzzleGameEntity.getMistakeCount() != null) {
            gameData.setMistake(puzzleGameEntity.getMistakeCount());
        }

        if (puzzleGameEntity.getHintCount() != null) {
            gameData.setHintUsedCount(puzzleGameEntity.getHintCount());
        }
        return gameData;
    }

    /**
     * gameMode and questionBean must be set before this call, because their getters are
     * dereferenced below. Any type other than active, DC or gallery, null included, is stored as
     * the normal type.
     */
    public static PuzzleGameEntity toEntity(GameData gameData) {
        PuzzleGameEntity puzzleGameEntity = new PuzzleGameEntity();
        if (gameData.isActive()) {
            puzzleGameEntity.setGameType(GameType.ACTIVE.getValue());
            puzzleGameEntity.setActiveId(gameData.getActiveId());
            puzzleGameEntity.setActiveShardId(gameData.getActiveShardId());
        } else if (gameData.isDc()) {
            puzzleGameEntity.setGameType(GameType.DC.getValue());
        }else if(gameData.isGallery()){
            puzzleGameEntity.setGameType(GameType.GALLERY.getValue());
        } else {
            puzzleGameEntity.setGameType(GameType.NORMAL.getValue());
        }
        // Stored in whole seconds since the epoch.
        puzzleGameEntity.setLastOperationTime(System.currentTimeMillis() / 1000);
        puzzleGameEntity.setQuestionId(gameData.getQuestionId());
        puzzleGameEntity.setQuestion(gameData.getQuestion());
        puzzleGameEntity.setMode(gameData.getGameMode().getValue());
        puzzleGameEntity.setTime(gameData.getTime());
        puzzleGameEntity.setGameId(gameData.getId());
        puzzleGameEntity.setGalleryType(gameData.getGalleryType());
        puzzleGameEntity.setMistakeCount(gameData.getMistake());
        puzzleGameEntity.setHintCount(gameData.getHintUsedCount());
        // A finished game is stored with state 15; any other game is stored with 0.
        puzzleGameEntity.setState(gameData.isGameFinished() ? 15 : 0);
        // The DC date is written only for DC games with a non-empty date; otherwise the entity
        // keeps its own value.
        if(gameData.isDc() && !TextUtils.isEmpty(gameData.getDcDate())){
            puzzleGameEntity.setDcDate(gameData.getDcDate());
        }
        return puzzleGameEntity;

    }

    public void addFillOrder(int rowIndex, int columnIndex) {
        // The list is created on first use, so getFillOrder returns null until a cell has been
        // recorded.
        if (fillOrder == null) {
            fillOrder = new ArrayList<>();
        }
        // The cell index is row times colCount plus column; for example row 2, column 3 with
        // colCount 5 gives 13.
        fillOrder.add(rowIndex * colCount + columnIndex);
    }

    public void addFillStep() {
        this.fillStep++;
    }

    public void addFillXCount(int number) {
        this.fillXCount += number;
    }

    /**
     * Beyond what clone does, gives the copy its own achievementId list, so adding or removing ids
     * on one does not change the other. Returns null when clone does.
     */
    public GameData cloneAll() {
        GameData data = clone();
        if (data == null) {
            return null;
        }
        if (achievementId != null) {
            data.achievementId = new ArrayList<>(achievementId);
        }
        return data;
    }


    public boolean existPreFillData() {
        for (CellData cellData : cellDataList) {
            // canEdit = false 说明此格为预填格
            if (!cellData.isCanEdit()) {
                return true;
            }
        }
        return false;
    }

    public List<Integer> getAchievementId() {
        return achievementId;
    }
    public int getActiveId() {
        return activeId;
    }

    public int getActiveShardId() {
        return activeShardId;
    }

    public List<CellData> getCellDataList() {

        return cellDataList;
    }

    public int getColCount() {
        return colCount;
    }

    /**
     * Built once from the question's width, with one entry per column taken from a GameBoard over
     * this data. Later calls return the same cached list until reset clears it, so a caller that
     * changes the list changes the cache.
     */
    public List<List<LineState>> getColHeadData() {
        if (colHeadData.size() == 0) {
            int width = questionBean.getWidth();
            GameBoard gameBoard = new GameBoard(this);
            for (int i = 0; i < width; i++) {
                CellData[] cellData = gameBoard.getColumn(i);
                buildHeadData(colHeadData, cellData);
            }
        }
        return colHeadData;
    }

    public String getDcDate() {
        return dcDateTime;
    }

    public RulesDesc getDescribe() {

        // Created from the row and column counts on the first call, unless setDescribe supplied
        // one. Changing the counts afterwards does not rebuild it.
        if (describe == null) {
            describe = GameRulesFactory.createRulesDesc(getRowCount(), getColCount());
        }
        return describe;
    }


    /**
     * Counts cells that are prefilled or whose filled number equals the answer. For example, a
     * prefilled cell, a cell filled 1 with answer 1 and a cell filled 0 with answer 2 give a count
     * of 2.
     */
    public int getFillCount() {
        int count = 0;
        for (CellData cellData : cellDataList) {
            if (!cellData.isCanEdit() || cellData.getFilledNum() == cellData.getAnswerNum()) {
                count += 1;
            }
        }
        return count;
    }

    public List<Integer> getFillOrder() {
        return fillOrder;
    }

    public int getFillStep() {
        return fillStep;
    }

    public int getFillXCount() {
        return fillXCount;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public GameType getGameType(){
        return gameType;
    }
    public int getHintUsedCount() {
        return hintUsedCount;
    }

    public int getId() {
        return id;
    }

    public int getMistake() {
        return mistake;
    }

    public String getQuestion() {
        return questionBean.getQuestion();
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public int getQuestionId() {
        return questionBean.getId();
    }

    public int getRowCount() {

        return rowCount;
    }

    @NonNull
    public List<List<LineState>> getRowHeadData() {
        // Rows come from the question's height rather than from rowCount, and each row is taken
        // from a GameBoard over this data.
        if (rowHeadData.size() == 0) {
            int height = questionBean.getHeight();
            GameBoard gameBoard = new GameBoard(this);
            for (int i = 0; i < height; i++) {
                CellData[] cellData = gameBoard.getRow(i);
                buildHeadData(rowHeadData, cellData);
            }
        }
        return rowHeadData;
    }

    public int getTime() {
        return time;
    }

    public int getWeakLevel() {
        return weakLevel;
    }

    public void incrHintUsedCount() {
        this.hintUsedCount++;
        Logger.log("GameData", "incrHintUsedCount: " + hintUsedCount);
    }

    public boolean isActive() {
        return gameType == GameType.ACTIVE;
    }

    public boolean isDc() {
        return gameType == GameType.DC;
    }

    public boolean isDeath() {
        return this.isDeath;
    }

    /**
     * True when no known mode is set, or when the cell list is null or empty.
     */
    public boolean isEmpty() {
        return this.gameMode == null || gameMode == GameMode.UNKNOWN || cellDataList == null || (cellDataList != null && cellDataList.size() == 0);
    }

    public boolean isGallery(){
        return gameType == GameType.GALLERY;
    }
    public boolean isGameFinished() {
        return this.isGameFinished;
    }

    public boolean isGuideGame() {
        return isGuideGame;
    }

    /**
     * Only hints and mistakes decide this; time and fill steps play no part.
     */
    public boolean isPerfect() {
        return hintUsedCount == 0 && mistake == 0;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public boolean isWeaken() {
        return isWeaken;
    }

    /**
     * Clearing the head caches makes the next getRowHeadData or getColHeadData rebuild from the
     * cells. Prefilled cells keep their numbers, and time, mistakes and hint counts are left
     * untouched.
     */
    public void reset() {
        rowHeadData.clear();
        colHeadData.clear();

        for (CellData cellData : cellDataList) {
            cellData.reset();
        }
    }

    public void setAchievementId(List<Integer> achievementId) {
        this.achievementId = achievementId;
    }
    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setActiveShardId(int activeShardId) {
        this.activeShardId = activeShardId;
    }
    public void setCellDataList(List<CellData> cellDataList) {
        this.cellDataList = cellDataList;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setDcDate(String dcDateTime) {
        this.dcDateTime = dcDateTime;
    }

    public void setDeath(boolean death) {
        this.isDeath = death;
    }

    public void setDescribe(RulesDesc describe) {

        this.describe = describe;
    }

    public void setGalleryType(String galleryType) {
        this.galleryType = galleryType;
    }

    public void setGameFinished(boolean gameFinished) {
        this.isGameFinished = gameFinished;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameType(GameType gameType){
        this.gameType = gameType;
    }

    public void setGuideGame(boolean guideGame) {
        isGuideGame = guideGame;
    }

    public void setHintUsedCount(int hintUsedCount) {
        Logger.log("GameData", "setHintUsedCount: " + hintUsedCount);
        this.hintUsedCount = hintUsedCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMistake(int mistake) {
        this.mistake = mistake;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public void setRestart(boolean restart) {
        isRestart = restart;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setWeakLevel(int weakLevel) {
        this.weakLevel = weakLevel;
    }

    /**
     * Object.clone copies fields shallowly, so the question, head caches, fill order, description
     * and achievement list are shared with the copy. Only the cell list is rebuilt, from cloned
     * cells.
     */
    @Override
    public GameData clone() {

        try {
            GameData cp = (GameData) super.clone();
            List<CellData> cellDataList = new ArrayList<>(this.cellDataList.size());
            for (CellData cellData : this.cellDataList) {
                cellDataList.add(cellData.clone());
            }
            cp.cellDataList = cellDataList;

            return cp;
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return null;
    }


    /**
     * Collects runs of consecutive cells whose answer number is 2. Each such index goes into the
     * current LineState; any other cell closes that state, keeping it only when getIndices is
     * non-null, and starts a new one. For example, answers 2, 2, 0, 2 put indices 0 and 1 in a
     * first state and index 3 in a second, which is closed after the loop. The finished list
     * becomes one entry of headData.
     */
    private void buildHeadData(List<List<LineState>> headData, CellData[] cellData) {
        List<LineState> data = new ArrayList<>();
        LineState lineState = new LineState();
        for (int i = 0; i < cellData.length; i++) {
            if (cellData[i].getAnswerNum() == 2) {
                lineState.add(i);
            } else {
                if (lineState.getIndices() != null) {
                    data.add(lineState);
                }
                lineState = new LineState();
            }
        }
        if (lineState.getIndices() != null) {
            data.add(lineState);
        }
        headData.add(data);
    }

}
