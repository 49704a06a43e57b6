/*
 * Room row of the alarm table. Fields map to columns by name, except where @ColumnInfo renames
 * them: title is stored in eventId and nextTriggerTime in repeatTime. Every primitive field
 * becomes a NOT NULL column.
 */
package com.minovex.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the alarm table: a scheduled reminder. An id of 0 means "not stored yet".
 */
@Entity(tableName = "alarm")
public class AlarmEntity {

    /**
     * With autoGenerate on a primitive int, Room treats 0 as unset on insert and lets SQLite
     * assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int alarmId;

    private long createTime;

    private long reminderTime;

    /**
     * The column name differs from the field. The table SQL and validation in AlarmDataBase_Impl
     * use eventId.
     */
    @ColumnInfo(name = "eventId")
    private String title;

    /**
     * Holds NotificationType.getType values; fromType maps them back, with unknown values becoming
     * DEFAULT.
     */
    private int type;

    private int repeatCount;

    /**
     * Stored in the repeatTime column, not under the field's own name.
     */
    @ColumnInfo(name = "repeatTime")
    private long nextTriggerTime;

    private String content;

    private int status;

    /**
     * Room builds rows it reads through this no-argument constructor and the setters.
     */
    public AlarmEntity() {
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public long getNextTriggerTime() {
        return nextTriggerTime;
    }

    public void setNextTriggerTime(long nextTriggerTime) {
        this.nextTriggerTime = nextTriggerTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
