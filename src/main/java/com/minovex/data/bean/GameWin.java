/*
 * Carries the result of a finished game between screens as a Parcelable. create takes a snapshot
 * of a GameData together with difficulty and rank. The date is filled only for DC games and
 * galleryType only for gallery games; otherwise both stay null. Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types, and a change to one needs the mirrored change in the other. The replayed, shared and
 * finished flags are not set by create and stay false until their setters run.
 */
package com.minovex.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GameWin implements Parcelable {
    private int time;
    private DateTime date;
    private boolean replayed;
    private boolean shared;
    private boolean finished;
    private boolean guide;

    private List<Integer> achievementIds;
    private int activeId;
    private int activeShardId;
    private boolean perfect;
    private int hintUsedCount;
    private int mistake;
    private int difficulty;
    private GameType type;
    private GameMode mode;
    private String galleryType;

    private int rank;

    private QuestionBean question;

    public static GameWin create(GameData gameData, int difficulty, int rank) {
        GameWin win = new GameWin();
        win.mode = gameData.getGameMode();
        win.type = gameData.getGameType();
        win.time = gameData.getTime();
        win.achievementIds = gameData.getAchievementId();
        win.activeId = gameData.getActiveId();
        win.activeShardId = gameData.getActiveShardId();
        win.perfect = gameData.isPerfect();
        win.mistake = gameData.getMistake();
        win.hintUsedCount = gameData.getHintUsedCount();
        win.question = gameData.getQuestionBean();
        win.guide = gameData.isGuideGame();

        win.setDifficulty(difficulty);
        win.setRank(rank);

        if (gameData.isDc()) {
            win.date = DateUtil.parseDate(gameData.getDcDate());

        }
        if (gameData.isGallery()) {
            win.galleryType = gameData.getGalleryType();
        }
        return win;
    }

    public int getActiveId() {
        return activeId;
    }

    public int getRank() {
        return rank;
    }

    public DateTime getDate() {
        return date;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public GameMode getMode() {
        return mode;
    }

    public GameType getType() {
        return type;
    }

    public int getMistake() {
        return mistake;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getTime() {
        return time;
    }

    public int getHintUsedCount() {
        return hintUsedCount;
    }

    public boolean isReplayed() {
        return replayed;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isShared() {
        return shared;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReplayed(boolean replayed) {
        this.replayed = replayed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Private so that instances come only from create or from the parcel constructor.
     */
    private GameWin() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written by ordinal, with -1 for null. Reordering or inserting GameMode or
        // GameType constants therefore makes a written ordinal map to a different constant when it
        // is read back.
        dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.time);
        // DateTime and QuestionBean go through Java serialization, so both types must stay
        // Serializable.
        dest.writeSerializable(this.date);
        dest.writeByte(this.replayed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        // writeList writes the size first, then each element. A null list is written as size -1
        // and comes back as an empty list.
        dest.writeList(this.achievementIds);
        dest.writeInt(this.activeId);
        dest.writeInt(this.activeShardId);
        dest.writeByte(this.perfect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hintUsedCount);
        dest.writeInt(this.mistake);
        dest.writeString(this.galleryType);
        dest.writeInt(this.difficulty);
        dest.writeInt(this.rank);
        // Unlike the other booleans, guide is written as an int, so the reader must call readInt
        // at this position and not readByte.
        dest.writeInt(this.guide ? 1 : 0);
        dest.writeSerializable(this.question);
    }

    protected GameWin(Parcel in) {
        int tmpMode = in.readInt();
        // An ordinal at or beyond the current number of constants throws
        // ArrayIndexOutOfBoundsException.
        this.mode = tmpMode == -1 ? null : GameMode.values()[tmpMode];
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : GameType.values()[tmpType];
        this.time = in.readInt();
        this.date = (DateTime) in.readSerializable();
        this.replayed = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        // The list is created first because readList appends into an existing list instead of
        // returning a new one.
        this.achievementIds = new ArrayList<Integer>();
        in.readList(this.achievementIds, Integer.class.getClassLoader());
        this.activeId = in.readInt();
        this.activeShardId = in.readInt();
        this.perfect = in.readByte() != 0;
        this.hintUsedCount = in.readInt();
        this.mistake = in.readInt();
        this.galleryType = in.readString();
        this.difficulty = in.readInt();
        this.rank = in.readInt();
        this.guide = in.readInt() == 1;
        this.question = (QuestionBean) in.readSerializable();
    }

    /**
     * Parcelable needs this field; the framework calls createFromParcel, which rebuilds a GameWin
     * through the protected constructor.
     */
    public static final Creator<GameWin> CREATOR = new Creator<GameWin>() {
        @Override
        public GameWin createFromParcel(Parcel source) {
            return new GameWin(source);
        }

        @Override
        public GameWin[] newArray(int size) {
            return new GameWin[size];
        }
    };
}
