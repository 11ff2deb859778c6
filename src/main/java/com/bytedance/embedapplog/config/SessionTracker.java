/*
 * Decides when a new analytics session starts and stamps each event with the session id, a
 * sequence number and ids before it joins an outgoing list. handleEvent is the entry point. It may
 * first call startSession, which creates a UUID, resets the sequence counter, updates a per-day
 * launch count and emits an EventRecord4 launch record. It then treats EventRecord5 page events as
 * resume or pause to track activity and link page views, and finally calls fillEventHeader.
 * eventCounter and pendingEventCache are static, so all instances share them.
 */
package com.bytedance.embedapplog.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.DeviceIdManager;
import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.data.DurationEventRecord;
import com.bytedance.embedapplog.data.EventRecord;
import com.bytedance.embedapplog.data.EventRecord4;
import com.bytedance.embedapplog.data.EventRecord5;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class SessionTracker {

    /**
     * A placeholder event: starting a session with one sets no launch time and emits no launch
     * record, and handleEvent never adds it to the list.
     */
    static class PendingEvent extends DurationEventRecord {

        private PendingEvent() {
            super();
        }
    }

    private volatile boolean started;
    private final SettingsStore config;
    private final DeviceIdManager idProvider;

    private int sessionSeq;

    private String dayKey;
    private int dayCount;
    private static long eventCounter;

    private long lastActiveTime;
    private long pauseTime;

    /**
     * Increments the shared counter and returns it. At each multiple of 1000 it passes counter
     * plus 1000 to onSyncTime, e.g. reaching 3000 passes 4000.
     */
    public static long nextEventSeq(SettingsStore config) {
        ++eventCounter;
        if (eventCounter % 1000 == 0) {
            //每1000次等间隔同步
            config.onSyncTime(eventCounter + 1000);
        }
        return eventCounter;
    }

    String sessionId;
    private long launchTime = -1;

    private EventRecord5 lastPageEvent;

    private EventRecord5 prevPageEvent;

    private EventRecord4 lastLaunchEvent;

    private static PendingEvent pendingEventCache;

    /**
     * One static instance is reused and its createTime is refreshed on every call, so an earlier
     * caller's reference sees the new time.
     */
    static PendingEvent getPendingEvent() {
        if (pendingEventCache == null) {
            pendingEventCache = new PendingEvent();
        }
        pendingEventCache.createTime = System.currentTimeMillis();
        return pendingEventCache;
    }

    SessionTracker(DeviceIdManager idProvider, SettingsStore config) {
        this.idProvider = idProvider;
        this.config = config;
    }

    synchronized EventRecord4 getLastLaunchEvent() {
        return lastLaunchEvent;
    }

    /**
     * Returns null when playback is disabled, no active session exists, or no more than interval
     * ms have passed since lastActiveTime. Otherwise it bumps sessionSeq and reports elapsed whole
     * seconds, e.g. 10000 to 75500 gives 65, then moves lastActiveTime to curTime.
     */
    synchronized Bundle buildIntervalBundle(long curTime, long interval) {
        if (!config.isPlayEnable() || !isSessionActive()) {
            return null;
        }
        if (curTime - this.lastActiveTime > interval) {
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), dayCount);
            //seq从1开始
            bundle.putInt(StringDecoder.decode(""), ++sessionSeq);
            bundle.putLong(StringDecoder.decode(""), (curTime - this.lastActiveTime) / 1000);
            bundle.putString(StringDecoder.decode(""), EventRecord.formatTime(launchTime));
            this.lastActiveTime = curTime;
            return bundle;
        }
        return null;
    }

    public boolean getStarted() {
        return started;
    }

    boolean isSessionActive() {
        // A pauseTime of 0 is the marker for "not paused".
        return getStarted() && pauseTime == 0;
    }

    private synchronized void startSession(EventRecord event, ArrayList<EventRecord> list, boolean foreground) {
        final long nextLaunchTime = (event instanceof PendingEvent) ? -1 : event.createTime;
        this.sessionId = UUID.randomUUID().toString();
        // Sequence numbers in the new session continue from config.getDefaultTimeoutMs().
        eventCounter = config.getDefaultTimeoutMs();
        this.launchTime = nextLaunchTime;
        this.started = foreground;
        this.pauseTime = 0;
        if (LogUtils.debugEnabled) {
            LogUtils.debug(StringDecoder.decode("") + sessionId + StringDecoder.decode("") + foreground
                    + StringDecoder.decode("") + event, null);
        }
        if (started) {
            Calendar calendar = Calendar.getInstance();
            // Parts are joined unpadded with Calendar's zero-based month; the key is only compared
            // for equality with the stored one.
            String key = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
            // The stored key and count are loaded only once per instance, so the daily count
            // carries over between runs.
            if (TextUtils.isEmpty(dayKey)) {
                dayKey = config.getStateString();
                dayCount = config.getStateInt();
            }
            // A new day restarts the count at 1 and the same day increments it. sessionSeq is
            // reset so interval bundles in this session number from 1.
            if (!key.equals(dayKey)) {
                dayKey = key;
                dayCount = 1;
            } else {
                ++dayCount;
            }
            config.saveStateValues(key, dayCount);
            sessionSeq = 0;
        }

        // After a placeholder start, launchTime remains -1, so the next handleEvent starts a
        // session again.
        if (nextLaunchTime == -1) {
            return;
        }

        EventRecord4 event4 = new EventRecord4();
        event4.sessionId = this.sessionId;
        event4.rowId = nextEventSeq(this.config);
        event4.createTime = launchTime;
        event4.stringId = idProvider.getStringId();
        event4.status = (idProvider.getIntId());
        if (config.hasHeaderCache()) {
            event4.processName = AppLog.getAbConfigVersion();
            event4.packageName = AppLog.getAbSDKVersion();
        }

        list.add(event4);
        lastLaunchEvent = event4;
        if (LogUtils.debugEnabled) {
            LogUtils.debug(StringDecoder.decode("") + event4.sessionId + StringDecoder.decode("") + foreground, null);
        }
    }

    public static boolean isResume(EventRecord event) {
        return (event instanceof EventRecord5) && ((EventRecord5) event).isDurationInvalid();
    }

    /**
     * A session starts on any of four conditions. The first is that no launch is recorded. The
     * second is a resume while no foreground session is running. The third is an event more than
     * getSyncIntervalMs after a pause, e.g. pause 100000, interval 30000, event 130001. The fourth
     * is an event stamped over 7,200,000 ms before launchTime.
     */
    boolean handleEvent(EventRecord event, ArrayList<EventRecord> list) {
        boolean isEvent5 = event instanceof EventRecord5;
        boolean is6invalid = isResume(event);
        boolean startSession = false;
        if (launchTime == -1) {
            startSession(event, list, isResume(event));
            startSession = true;
        } else if (!started && is6invalid) {
            startSession(event, list, true);
            startSession = true;
        } else if (pauseTime != 0 && event.createTime > pauseTime + config.getSyncIntervalMs()) {
            startSession(event, list, is6invalid);
            startSession = true;
        } else if (launchTime > event.createTime + 2 * 3600 * 1000) {
            startSession(event, list, is6invalid);
            startSession = true;
        }
        if (isEvent5) {
            final EventRecord5 eventRecord5 = (EventRecord5) event;
            if (eventRecord5.isDurationInvalid()) {
                lastActiveTime = event.createTime;
                pauseTime = 0;
                list.add(event);

                //下个事件小于某个值，就认为是同一个事件流
                if (TextUtils.isEmpty(eventRecord5.sessionId6)) {
                    // The gap is new start minus (previous start plus duration), and under 500 ms
                    // counts as a continuation. For example, previous at 10000 with duration 2000
                    // and new at 12300 gives a gap of 300, so the previous name is taken.
                    // prevPageEvent is checked before lastPageEvent.
                    if (prevPageEvent != null
                            && eventRecord5.createTime - prevPageEvent.createTime - prevPageEvent.duration < 500) {
                        eventRecord5.sessionId6 = prevPageEvent.eventName;
                    } else if (lastPageEvent != null
                            && eventRecord5.createTime - lastPageEvent.createTime - lastPageEvent.duration < 500) {
                        eventRecord5.sessionId6 = lastPageEvent.eventName;
                    }
                }
            } else {
                // The bundle is built before pauseTime is set, because a non-zero pauseTime makes
                // isSessionActive false and the bundle null. An interval of 0 means any elapsed
                // time produces a bundle.
                Bundle bundle = buildIntervalBundle(event.createTime, 0);
                if(bundle != null)
                    AppLog.onEventV3(StringDecoder.decode(""), bundle);
                lastActiveTime = 0;
                pauseTime = eventRecord5.createTime;
                list.add(event);

                // A special event only replaces lastPageEvent. Any other pause becomes
                // prevPageEvent and clears lastPageEvent.
                if (eventRecord5.isSpecialEvent()) {
                    this.lastPageEvent = eventRecord5;
                } else {
                    this.prevPageEvent = eventRecord5;
                    this.lastPageEvent = null;
                }
            }
        } else if (!(event instanceof SessionTracker.PendingEvent)) {
            list.add(event);
        }
        // Stamping runs after the session logic, so the event gets the new sessionId. Events
        // already in the list are the same objects and receive these values too.
        fillEventHeader(event);
        return startSession;
    }

    public void fillEventHeader(EventRecord event) {
        // A null event is ignored.
        if (event != null) {
            event.userId = idProvider.getAid();
            event.sessionId = sessionId;
            event.rowId = SessionTracker.nextEventSeq(config);
            if (config.hasHeaderCache()) {
                event.processName = AppLog.getAbConfigVersion();
                event.packageName = AppLog.getAbSDKVersion();
            }
        }
    }
}
