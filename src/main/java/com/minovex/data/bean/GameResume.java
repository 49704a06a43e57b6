/*
 * Describes which game to resume as a type plus only the fields that type uses. The constructor is
 * private, so instances come from the four of* factories or from fromMessage, which picks a
 * factory by the message's game type. Fields a factory does not set stay at 0 or null; for
 * example, ofNormal leaves dcDate null and activeId 0, and ofDc leaves questionId 0. Readers
 * should therefore check getType before trusting any other getter.
 */
package com.minovex.data.bean;

import com.minovex.business.game.GameType;
import com.minovex.business.route.msg.BeginGameMsg;

public class GameResume {
    private GameType type;
    private int activeId;
    private String dcDate;
    private String from;
    private String galleryType;
    private int activeShardId;
    private int questionId;

    private GameResume() {
    }

    public static GameResume ofActive(int activeId, int activeShardId, String from) {
        GameResume msg = new GameResume();
        msg.activeId = activeId;
        msg.activeShardId = activeShardId;
        msg.type = GameType.ACTIVE;
        msg.from = from;
        return msg;
    }

    public static GameResume ofDc(String dcDate, String from) {
        GameResume msg = new GameResume();
        msg.dcDate = dcDate;
        msg.type = GameType.DC;
        msg.from = from;
        return msg;
    }

    public static GameResume ofGallery(String from, String galleryType, int qid) {
        GameResume msg = new GameResume();
        msg.type = GameType.GALLERY;
        msg.from = from;
        msg.galleryType = galleryType;
        msg.questionId = qid;
        return msg;
    }

    public static GameResume ofNormal(String from) {
        GameResume msg = new GameResume();
        msg.type = GameType.NORMAL;
        msg.from = from;
        return msg;
    }

    public static GameResume fromMessage(BeginGameMsg message) {
        if (message.getGameType() == GameType.DC) {
            // The DC date is kept as month/day/year text, so any code that parses dcDate back must
            // use the same pattern.
            return ofDc(message.getDate().toString("MM/dd/yyyy"), message.getFrom());
        } else if (message.getGameType() == GameType.ACTIVE) {
            // The message's active subclass id becomes activeShardId here.
            return ofActive(message.getActiveId(), message.getActiveSubclassId(), message.getFrom());
        } else if (message.getGameType() == GameType.GALLERY) {
            return ofGallery(message.getFrom(), message.getGalleryType(),
                message.getQuestionId());
        } else {
            // Any other game type, including NORMAL, falls through to a resume that keeps only the
            // source.
            return ofNormal(message.getFrom());
        }
    }

    public int getActiveId() {
        return activeId;
    }

    public int getActiveShardId() {
        return activeShardId;
    }

    public String getDcDate() {
        return dcDate;
    }

    public String getFrom() {
        return from;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public GameType getType() {
        return type;
    }


    public int getQuestionId() {
        return questionId;
    }

    @Override
    public String toString() {
        // The output labels the object GameResumeMsg and the question id qid, which differ from
        // the class and field names.
        return "GameResumeMsg{" +
            "gameType=" + type +
            ", dcDate='" + dcDate + '\'' +
            ", activeId=" + activeId +
            ", activeShardId=" + activeShardId +
            ", galleryType=" + galleryType +
            ", qid=" + questionId +
            ", from=" + from +
            '}';
    }

}
