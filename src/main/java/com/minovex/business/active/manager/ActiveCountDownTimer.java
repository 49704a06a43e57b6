/*
 * Minute-interval timer bound to one manager, whose fields it reads and updates directly. Each
 * tick reports the manager's remaining time to its listeners, taken from the wall clock rather
 * than the timer's own count. Finishing either moves an event that has not started into its
 * running period or marks it finished.
 */
package com.minovex.business.active.manager;

import android.os.CountDownTimer;

class ActiveCountDownTimer extends CountDownTimer {
    final ActiveBaseManager owner;

    ActiveCountDownTimer(ActiveBaseManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        long current = System.currentTimeMillis();
        // The remaining time comes from the clock, not from millisUntilFinished.
        long remaining = owner.endTime - current;
        long until = remaining;
        if (owner.state != ActiveState.FINISH && remaining > 0) {
            owner.notifyProgress(owner.formatRemaining(until));
        }

        // Only the running period is cut short here; during the waiting period, onFinish handles
        // the switch.
        if (remaining <= 0 && !owner.notStarted) {
            owner.state = ActiveState.FINISH;
            owner.timer.cancel();
        }
    }

    @Override
    public void onFinish() {
        // The waiting period before the start is over: switch to the running period, which gets a
        // countdown of its own
        if (owner.notStarted) {
            owner.notStarted = false;
            owner.state = ActiveState.CREATE;
            owner.startTime = owner.info.getEndTime();
            owner.endTime = owner.info.getLastTime();
            owner.timerRunning = false;
            owner.scheduleCountDown();
            if (owner.callback != null) {
                owner.callback.run();
            }
        } else {
            owner.state = ActiveState.FINISH;
        }
    }
}
