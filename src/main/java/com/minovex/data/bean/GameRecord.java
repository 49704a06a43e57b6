/*
 * Holds one saved game and converts it to and from the PuzzleGameEntity database row. fromEntity
 * copies entity columns into fields with different names: game id becomes score, the date string
 * becomes label, question id becomes shard id, state becomes step count and question becomes
 * extra. toEntity maps them back the same way, so a change to one mapping needs the matching
 * change in the other.
 */
package com.minovex.data.bean;

import android.text.TextUtils;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.data.db.entity.PuzzleGameEntity;

import java.util.UUID;

public class GameRecord {
    private String label;
    private int score;
    private String extra;
    private GameMode mode;
    private int shardId;
    private int stepCount;
    private String uuid;

    public String getLabel() {
        return label;
    }

    public int getScore() {
        return score;
    }

    public GameMode getMode() {
        return mode;
    }

    public String getExtra() {
        return extra;
    }

    public int getShardId() {
        return shardId;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setShardId(int shardId) {
        this.shardId = shardId;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static GameRecord fromEntity(PuzzleGameEntity entity) {
        GameRecord record = new GameRecord();
        record.setScore(entity.getGameId());
        record.setLabel(entity.getDcDate());
        record.setShardId(entity.getQuestionId());
        record.setMode(GameMode.fromInt(entity.getMode()));
        record.setStepCount(entity.getState());
        record.setExtra(entity.getQuestion());
        record.setUuid(entity.getUuid());
        return record;
    }

    public static PuzzleGameEntity toEntity(GameRecord record) {
        PuzzleGameEntity entity = new PuzzleGameEntity();
        entity.setState(record.getStepCount());
        entity.setGameId(record.getScore());
        entity.setDcDate(record.getLabel());
        // The record must have a mode set, because getValue is called on it directly and a null
        // mode throws NullPointerException.
        entity.setMode(record.getMode().getValue());
        entity.setQuestionId(record.getShardId());
        entity.setQuestion(record.getExtra());
        // Stores the save moment in whole seconds by integer division, so 1234567 ms becomes 1234.
        entity.setLastOperationTime(System.currentTimeMillis() / 1000);
        // Every entity built here is tagged with the DC game type, whatever the record's mode is.
        entity.setGameType(GameType.DC.getValue());
        // A record without a uuid gets a new random one. Saving the same uuid-less record twice
        // therefore gives two different uuids, while a record read through fromEntity keeps its
        // stored uuid.
        if (TextUtils.isEmpty(record.getUuid())) {
            entity.setUuid(UUID.randomUUID().toString());
        } else {
            entity.setUuid(record.getUuid());
        }
        return entity;
    }


}
