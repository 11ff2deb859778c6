/*
 * Queues ad events on one background handler thread and hands each one to a cached thread pool for
 * reporting, holding it back while the app is in the foreground. dispatch wraps the ad and event
 * name into a task and posts message 100. The handler callback calls processTask, which runs the
 * task at once when the app is not in the foreground and otherwise passes it to scheduleTask.
 * scheduleTask counts attempts and reposts message 100 after minDelay until the wait budget runs
 * out, then runs the task. Before running, asyncFlag records which of the two branches started the
 * task.
 */
package com.bytedance.sdk.openadsdk.batch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.c.d;
import com.bytedance.sdk.openadsdk.core.e.k;
import com.ss.android.crash.log.DiagnosticUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据分发器
 */
public class EventDispatcher {

    // 数据分发配置
    private static class DispatchConfig {
        /**
         * Delay in milliseconds between foreground rechecks; also the step counted toward
         * maxDelay.
         */
        public int minDelay;
        /**
         * Upper bound in milliseconds on attempts × minDelay; once that product exceeds it, the
         * task stops waiting and runs.
         */
        public int maxDelay;

        public DispatchConfig() {
            minDelay = 500;
            maxDelay = 5000;
        }

        public static DispatchConfig create() {
            return new DispatchConfig();
        }
    }

    // 数据分发任务
    private static class DispatchTask implements Serializable, Runnable {
        public k adInfo;
        public String eventName;
        public Map<String,Object> extras;
        /**
         * Counts scheduleTask passes; atomic because one task moves between the handler thread and
         * pool threads.
         */
        public final AtomicInteger attemptCount = new AtomicInteger(0);
        /**
         * Set just before the task goes to the executor: true when the app was not in the
         * foreground, false when the wait budget ran out.
         */
        public final AtomicBoolean asyncFlag = new AtomicBoolean(false);

        public DispatchTask() {}

        public DispatchTask(k adInfo, String eventName, Map<String,Object> extras) {
            this.adInfo = adInfo;
            this.eventName = eventName;
            this.extras = extras;
        }

        public static DispatchTask createTask(k adInfo, String eventName, Map<String,Object> extras) {
            return new DispatchTask(adInfo, eventName, extras);
        }

        public DispatchTask withAsyncFlag(boolean asyncFlag) {
            this.asyncFlag.set(asyncFlag);
            return this;
        }

        public int getAttempts() {
            return attemptCount.get();
        }

        public void incrementAttempts() {
            attemptCount.incrementAndGet();
        }

        @Override
        public void run() {
            // A task without an ad or an event name is logged and dropped, never reported.
            if (adInfo == null || TextUtils.isEmpty(eventName)) {
                LogUtils.logWarn(StringDecoder.decode(""));
                return;
            }

            // The flag only chooses which of two business-type strings is passed along with the
            // event.
            String bizType = asyncFlag.get()
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");
            d.p(AppContextHolder.getContext(), adInfo, eventName, bizType, extras);
        }
    }

    private volatile static EventDispatcher instance; // 单例
    /**
     * Tasks run here, off the handler thread, so reporting never blocks message handling.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    private DispatchConfig config; // 分发配置
    private HandlerThread handlerThread;
    private final Handler handler;
    private Map<String,Object> extras;

    /**
     * Private, so instances come only from getInstance and one handler thread serves the whole
     * process.
     */
    private EventDispatcher() {
        config = DispatchConfig.create();
        // 初始消息线程
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringDecoder.decode(""), Thread.MAX_PRIORITY);
            handlerThread.start();
        }
        // Runs on handlerThread's looper. Only messages with what 100 that carry a DispatchTask
        // reach processTask, and every message is marked handled.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 100) { // 处理100事件
                    DispatchTask task = null;
                    if (message.obj != null && message.obj instanceof DispatchTask) {
                        task = (DispatchTask) message.obj;
                    }

                    if (task != null) {
                        processTask(task);
                    }
                }

                return true;
            }
        });
    }

    /**
     * Double-checked locking on the volatile field, so the constructor runs once even when first
     * calls race.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 数据分发
     */
    public void dispatch(k ad, String event) {
        // Posting instead of calling processTask moves the foreground check onto the handler
        // thread, and the caller returns at once.
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = DispatchTask.createTask(ad, event, extras);
        msg.sendToTarget();
    }

    /**
     * 延时在5s以内有效
     */
    private void scheduleTask(DispatchTask task) {
        if (task == null) {
            return;
        }

        // The count rises before the check, so the first pass already compares 1 × minDelay with
        // maxDelay.
        task.incrementAttempts();

        // With the defaults, attempts 1–10 give 500–5000, which is not above 5000, so the task is
        // reposted. Attempt 11 gives 5500, and the task runs with asyncFlag false.
        if (task.getAttempts() * config.minDelay > config.maxDelay) {
            runAsync(task.withAsyncFlag(false));
        } else {
            // 发送延迟数据
            Message msg = handler.obtainMessage();
            msg.what = 100;
            msg.obj = task;
            // The reposted message comes back to handleMessage after minDelay, which repeats the
            // foreground check. If the app has left the foreground by then, the task runs with
            // asyncFlag true.
            handler.sendMessageDelayed(msg, config.minDelay);
        }
    }

    private void processTask(DispatchTask task) {
        if (task == null) {
            return;
        }

        Context context = AppContextHolder.getContext();
        // 当前App在前台
        if (DiagnosticUtils.isAppInForeground(context, context.getPackageName())) {
            scheduleTask(task); // 准备发送
        } else {
            runAsync(task.withAsyncFlag(true)); // 发送
        }
    }

    private void runAsync(DispatchTask task) {
        if (task != null) {
            executor.execute(task);
        }
    }

}
