/*
 * Opens HomeActivity carrying a HomeMsg in the homeMsg extra, and reads it back on the receiving
 * side. The nested classes are the message kinds the home screen can receive, each holding only
 * the fields it needs; HomeGalleryMsg holds none.
 */
package com.minovex.business.route;

import android.content.Context;
import android.content.Intent;

import com.minovex.business.game.GameMode;
import com.minovex.business.home.activity.HomeActivity;

import java.io.Serializable;

import org.joda.time.DateTime;

public class HomeRoute {

    /**
     * Extending Serializable lets any message go through putExtra, and every field of an
     * implementation is serialized with it, so field types must be serializable too.
     */
    public interface HomeMsg extends Serializable {
        int SELECT_HOME = 1;
        int SELECT_DC = 2;
        int SELECT_ACTIVE = 3;
    }

    public static void startHome(Context context, HomeMsg msg) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("homeMsg", msg);
        context.startActivity(intent);
    }

    public static HomeMsg getHomeMsg(Intent intent) {
        // Returns null when no extra is present and throws ClassCastException if the extra is
        // another type. The extra stays on the intent, so repeated reads return the same message.
        return (HomeMsg) intent.getSerializableExtra("homeMsg");
    }

    public static class InHomeMsg implements HomeRoute.HomeMsg {

        public static final String SPLASH = "splash";

        public final String from;

        public InHomeMsg(String from) {
            this.from = from;
        }

    }

    public static class HomeNormalBackMsg implements HomeRoute.HomeMsg {
        GameMode gameMode;
        int time;
        boolean isGameFinish;

        /**
         * Leaves gameMode null, time 0 and isGameFinish false.
         */
        public HomeNormalBackMsg() {
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public boolean getIsGameFinish() {
            return isGameFinish;
        }

        public int getTime() {
            return time;
        }

        public HomeNormalBackMsg(GameMode gameMode, int time, boolean isGameFinish) {
            this.gameMode = gameMode;
            this.time = time;
            this.isGameFinish = isGameFinish;
        }
    }

    public static class HomeDcBackMsg implements HomeRoute.HomeMsg {

        private boolean isFinished;
        private DateTime dateTime;
        private String from;
        private boolean isFirstWin;
        /**
         * select and isFinished are not constructor arguments; they stay 0 and false unless set
         * through the setters below.
         */
        private int select;

        public HomeDcBackMsg(DateTime dateTime, String from, boolean isFirstWin) {
            this.dateTime = dateTime;
            this.from = from;
            this.isFirstWin = isFirstWin;
        }

        public DateTime getDateTime() {
            return dateTime;
        }

        public String getFrom() {
            return from;
        }

        public int getSelect() {
            return select;
        }

        public boolean isFinished() {
            return isFinished;
        }

        public boolean isFirstWin() {
            return isFirstWin;
        }

        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }

    public static class HomeGalleryMsg implements HomeRoute.HomeMsg{

    }
}
