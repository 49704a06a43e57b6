/*
 * Tracks the lifecycle of one event. initialize reads the info bean, picks a state from the clock
 * and a saved preference, and schedules a one-minute countdown on the main thread. The countdown
 * runs only while listeners are registered: addListener starts it and removing the last listener
 * cancels it. Each tick formats the time left and passes it to every listener, and setState saves
 * state changes under a key built from the event index.
 */
package com.minovex.business.active.manager;

import android.os.CountDownTimer;

import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.EventTracker;
import com.minovex.common.utils.MainThreadUtil;
import com.minovex.callback.Action;

import java.util.HashSet;
import java.util.Set;

public abstract class ActiveBaseManager {

    protected int id;
    ActiveState state;
    long startTime;
    long endTime;
    ActiveInfoBean info;
    private Set<ResultCallback> listeners;
    private ActiveType type;
    boolean timerRunning = false;


    CountDownTimer timer;
    boolean notStarted = false;


    Action callback;

    /**
     * Posted to the main thread. The timer is created only if the end time is still ahead, and it
     * starts now only when listeners are already waiting; otherwise addListener starts it later.
     */
    void scheduleCountDown() {
        MainThreadUtil.post(() -> {
            if (endTime - System.currentTimeMillis() > 0) {
                // Ticks every 60 000 ms, so 3 hours left gives about 180 ticks before onFinish.
                timer = new ActiveCountDownTimer(this, endTime - System.currentTimeMillis(), 60 * 1000);
                if (listeners != null && !listeners.isEmpty() && !timerRunning) {
                    timer.start();
                    timerRunning = true;
                }
            }

        });
    }

    final String formatRemaining(long remaining) {
        // Negative time is clamped to zero, so a past end formats the same as no time left.
        if (remaining < 0) {
            remaining = 0;
        }
        // When daysString is not "0" the text has the form "<days>d <hours>h"; otherwise it has
        // the form "<hours>h <minutes>m".
        if (!DateUtil.daysString(remaining).equals("0")) {
            return DateUtil.daysString(remaining) + "d " + DateUtil.hoursString(remaining) + "h";
        } else {
            return DateUtil.hoursString(remaining) + "h " + DateUtil.minutesString(remaining, false) + "m";
        }
    }

    final void notifyProgress(String remaining) {
        // Needs initialize to have run, because the listener set is created there.
        for (ResultCallback listener : listeners) {
            if (listener != null) {
                listener.onResult(remaining);
            }
        }
    }

    public ActiveInfoBean getInfo() {
        return info;
    }

    public int getId() {
        return id;
    }

    public ActiveState getState() {
        return state;
    }

    public ActiveType getType() {
        return type;
    }

    public String getRemainingText() {
        long diff = endTime - System.currentTimeMillis();
        return formatRemaining(diff);
    }


    /**
     * Must run before addListener: the listener set is created here, and listeners added earlier
     * are dropped. The info's endTime becomes the start and its lastTime the end of the running
     * period.
     */
    public void initialize(ActiveInfoBean info) {
        this.info = info;
        startTime = info.getEndTime();
        endTime = info.getLastTime();
        id = info.getIndex();
        type = ActiveType.stringToType(info.getType());
        listeners = new HashSet<>();
        // The saved state defaults to CREATE when nothing was stored for this index; for example,
        // index 7 reads the key "activeState_7".
        String stateDB = Prefs.getInstance().getString(String.format("activeState_%s", id), ActiveState.CREATE.getName());

        // Before the start, count down from the begin time to the start instead
        if (System.currentTimeMillis() < startTime) {
            state = ActiveState.NOCREATE;
            startTime = info.getBeginTime();
            endTime = info.getEndTime();
            notStarted = true;
        } else if (System.currentTimeMillis() > endTime) {
            state = ActiveState.FINISH;
            EventTracker.logEvent2("dig_act_ends_show");
        } else if (ActiveState.CREATE.getName().equals(stateDB)) {
            state = ActiveState.CREATE;
        } else if (ActiveState.COMPLETE.getName().equals(stateDB)) {
            state = ActiveState.COMPLETE;
        }

        scheduleCountDown();
    }

    public void addListener(ResultCallback listener) {
        if (listeners != null) {
            listeners.add(listener);

            // Starts a timer that scheduleCountDown created while no listener was waiting;
            // timerRunning prevents a second start.
            if (timer != null && !timerRunning) {
                timer.start();
                timerRunning = true;
            }
        }
    }

    public void removeListener(ResultCallback listener) {
        if (listeners != null) {
            listeners.remove(listener);

            // Cancels when the last listener leaves. A later addListener restarts the same timer
            // from its original length, but each tick recomputes the remaining time from the
            // clock.
            if (timer != null && listeners.size() == 0) {
                timer.cancel();
                timerRunning = false;
            }
        }
    }


    /**
     * Saves under the same key that initialize reads, so the state survives restarts; the timer
     * writes the field directly instead.
     */
    public void setState(ActiveState state) {
        this.state = state;
        Prefs.getInstance().putString(String.format("activeState_%s", id), state.getName());
    }
}
