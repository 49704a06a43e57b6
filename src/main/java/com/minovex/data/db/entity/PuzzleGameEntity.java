/*
 * Room row of the PuzzleGame table. Every field is boxed, so every column, id included, may hold
 * null, matching the all-nullable columns that PuzzleGameDataBase_Impl validates.
 */
package com.minovex.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the PuzzleGame table: a game played or in progress.
 */
@Entity(tableName = "PuzzleGame")
public class PuzzleGameEntity {

    /**
     * Boxed so that null can mean unsaved. SQLite assigns a fresh id when null is inserted into
     * this AUTOINCREMENT key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Integer gameId;

    private Integer questionId;

    private String question;

    private String questionJson;

    private Integer mode;

    private Integer state;

    private Integer time;

    /** Epoch seconds. */
    private Long lastOperationTime;

    private String dcDate;

    private Integer gameType;

    public Integer hintCount;

    public Integer mistakeCount;

    public Integer activeId;

    public Integer activeShardId;

    public String galleryType;

    private String uuid;

    /**
     * Room builds rows it reads through this no-argument constructor and the setters.
     */
    public PuzzleGameEntity() {
    }

    /**
     * Returns null for a game never given an id, or one given 0.
     */
    public Integer getGameId() {
        return gameId;
    }

    /**
     * An id of 0 means "not stored yet": it is kept as null so that the insert gets a new row
     * instead of replacing row 0.
     */
    public void setGameId(Integer gameId) {
        // The null check runs first, so a null is never unboxed. setGameId(0) stores null,
        // setGameId(7) stores 7 and setGameId(null) stores null.
        this.gameId = gameId != null && gameId == 0 ? null : gameId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionJson() {
        return questionJson;
    }

    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Long getLastOperationTime() {
        return lastOperationTime;
    }

    public void setLastOperationTime(Long lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }

    public String getDcDate() {
        return dcDate;
    }

    public void setDcDate(String dcDate) {
        this.dcDate = dcDate;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public Integer getHintCount() {
        return hintCount;
    }

    public void setHintCount(Integer hintCount) {
        this.hintCount = hintCount;
    }

    public Integer getMistakeCount() {
        return mistakeCount;
    }

    public void setMistakeCount(Integer mistakeCount) {
        this.mistakeCount = mistakeCount;
    }

    public Integer getActiveId() {
        return activeId;
    }

    public void setActiveId(Integer activeId) {
        this.activeId = activeId;
    }

    public Integer getActiveShardId() {
        return activeShardId;
    }

    public void setActiveShardId(Integer activeShardId) {
        this.activeShardId = activeShardId;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public void setGalleryType(String galleryType) {
        this.galleryType = galleryType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
