/*
 * Carries the settings for starting a game to MainActivity. Callers set fields on a Builder and
 * call build(); the message keeps that Builder as its only field, and each getter reads straight
 * from it. Unset fields keep Java defaults: null, 0 or false.
 */
package com.minovex.business.route.msg;

import com.minovex.business.game.GameMode;
import com.minovex.business.game.GameType;

import java.io.Serializable;

import org.joda.time.DateTime;

public class BeginGameMsg implements MainMsg {

    public static BeginGameMsg.Builder newBuilder() {
        return new BeginGameMsg.Builder();
    }

    /**
     * The builder is stored, not copied, so setters called on it after build() change what this
     * message returns, and messages built from one builder share the same values.
     */
    BeginGameMsg.Builder build;

    private BeginGameMsg(Builder build) {
        this.build = build;
    }

    /**
     * Must be Serializable because it is the message's only field and is written with it into the
     * intent extra; its GameType, GameMode and DateTime fields are serialized along with it.
     */
    public static class Builder implements Serializable {
        GameType gameType;
        GameMode gameMode;
        String gameQuestion;
        DateTime date;
        int activeId;
        int activeSubclassId;
        String from;
        boolean isRestart;
        boolean isResume;
        String galleryType;
        int questionId;

        public Builder setGameType(GameType gameType) {
            this.gameType = gameType;
            return this;
        }

        public Builder setGameMode(GameMode gameMode) {
            this.gameMode = gameMode;
            return this;
        }

        public Builder setGameQuestion(String gameQuestion) {
            this.gameQuestion = gameQuestion;
            return this;
        }

        public Builder setDate(DateTime date) {
            this.date = date;
            return this;
        }

        public Builder setActiveId(int activeId) {
            this.activeId = activeId;
            return this;
        }

        public Builder setActiveSubclassId(int activeSubclassId) {
            this.activeSubclassId = activeSubclassId;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setRestart(boolean restart) {
            isRestart = restart;
            return this;
        }

        public Builder setResume(boolean resume) {
            isResume = resume;
            return this;
        }

        public Builder setGalleryType(String str) {
            this.galleryType = str;
            return this;
        }

        public Builder setQuestionId(int questionId){
            this.questionId = questionId;
            return this;
        }

        /**
         * Each call returns a new message, but all of them read the same builder.
         */
        public BeginGameMsg build() {
            return new BeginGameMsg(this);
        }
    }

    /**
     * Getters return whatever the builder holds at the time of the call.
     */
    public GameType getGameType() {
        return build.gameType;
    }

    public GameMode getGameMode() {
        return build.gameMode;
    }

    public String getGameQuestion() {
        return build.gameQuestion;
    }

    public DateTime getDate() {
        return build.date;
    }

    public int getActiveId() {
        return build.activeId;
    }

    public int getActiveSubclassId() {
        return build.activeSubclassId;
    }

    public String getFrom() {
        return build.from;
    }

    public boolean isRestart() {
        return build.isRestart;
    }

    public boolean isResume() {
        return build.isResume;
    }

    public String getGalleryType() {
        return build.galleryType;
    }

    public int getQuestionId(){
      return  build.questionId;
    }

}
