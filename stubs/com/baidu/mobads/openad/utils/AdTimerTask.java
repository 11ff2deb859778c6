package com.baidu.mobads.openad.utils;

import java.util.TimerTask;

/**
 * Stand-in for the tick of {@link AdTimer}: while the timer runs, each period counts one up,
 * tells the handler, and at the last one tells it the countdown is over and stops the timer.
 */
class AdTimerTask extends TimerTask {

    private final AdTimer timer;

    AdTimerTask(AdTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.state.get() != 0) {
            return;
        }
        timer.currentCount++;
        timer.remaining--;
        if (timer.eventHandler != null) {
            timer.eventHandler.onTimer(timer.currentCount);
        }
        if (timer.remaining <= 0) {
            if (timer.eventHandler != null) {
                timer.eventHandler.onTimerComplete();
            }
            timer.stop();
        }
    }
}
