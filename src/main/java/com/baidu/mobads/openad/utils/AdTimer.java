/*
 * Counts ticks of a java.util.Timer for an ad countdown. The constructor turns a duration in
 * milliseconds into a tick count. start schedules an AdTimerTask, which receives this instance,
 * every period milliseconds. pause, resume, stop and reset move the shared state among the codes
 * listed at that field. pause and resume only rewrite state and leave the task scheduled, while
 * stop cancels both task and timer under the instance lock.
 */
package com.baidu.mobads.openad.utils;

import com.baidu.mobads.openad.interfaces.utils.IOAdTimer;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class AdTimer implements IOAdTimer {
    private static String TAG = StringDecoder.decode("");
    IOAdTimer.EventHandler eventHandler;
    int currentCount;
    int repeatCount;
    /**
     * Starts equal to repeatCount and is put back to it by reset; this class never decrements it
     * itself.
     */
    int remaining;
    // 状态：-1 未开始，0 运行中，1 已暂停，2 已停止
    AtomicInteger state;

    private Timer timer;
    private TimerTask task;
    /**
     * Tick interval in milliseconds, and also the divisor that turns the requested duration into
     * repeatCount.
     */
    protected int period = 300;

    public AdTimer(int repeat) {
        this(repeat, 300);
    }

    public AdTimer(int repeat, int period) {
        this.period = period;
        // Integer division drops the remainder: 5000 ms at the default 300 ms period gives 16
        // ticks, and a period of 0 throws ArithmeticException.
        int realRepeat = repeat / this.period;
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode("") + realRepeat + StringDecoder.decode(""));
        this.repeatCount = realRepeat;
        this.remaining = realRepeat;
        this.timer = new Timer();
        this.state = new AtomicInteger(-1);
    }


    @Override
    public void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    @Override
    public void start() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode(""));
        this.state.set(0);
        this.task = new AdTimerTask(this);
        // The first run is immediate (delay 0), then it repeats every period ms at a fixed rate.
        this.timer.scheduleAtFixedRate(this.task, 0L, (long) this.period);
    }

    @Override
    public void stop() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode(""));
        this.state.set(2);
        // Cleanup runs under the lock and nulls each field, so a second stop skips whatever is
        // already released; timer stays null afterwards.
        synchronized (this) {
            if (this.task != null) {
                task.cancel();
                task = null;
            }
            if (this.eventHandler != null) {
                this.eventHandler = null;
            }
            if (this.timer != null) {
                this.timer.purge();
                this.timer.cancel();
                this.timer = null;
            }
        }
    }

    @Override
    public void pause() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode(""));
        this.state.set(1);
    }

    @Override
    public void resume() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode(""));
        this.state.set(0);
    }

    @Override
    public int getCurrentCount() {
        return this.currentCount;
    }

    @Override
    public int getRepeatCount() {
        return this.repeatCount;
    }

    @Override
    public void reset() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().i(TAG, StringDecoder.decode(""));
        this.state.set(-1);
        // currentCount is not cleared here.
        this.remaining = this.repeatCount;
    }

}
