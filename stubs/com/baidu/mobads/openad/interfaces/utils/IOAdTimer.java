package com.baidu.mobads.openad.interfaces.utils;

/** Stand-in for the Baidu SDK countdown timer interface that {@code AdTimer} implements. */
public interface IOAdTimer {

    interface EventHandler {
        void onTimer(int count);

        void onTimerComplete();
    }

    void setEventHandler(EventHandler handler);

    void start();

    void stop();

    void pause();

    void resume();

    int getCurrentCount();

    int getRepeatCount();

    void reset();
}
