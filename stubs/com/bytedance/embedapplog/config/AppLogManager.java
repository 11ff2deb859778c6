package com.bytedance.embedapplog.config;

import android.app.Application;
import android.content.Context;

import com.bytedance.embedapplog.InitConfig;
import com.bytedance.embedapplog.collector.DeviceIdManager;
import com.bytedance.embedapplog.collector.EventBuffer;
import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.data.EventRecord;
import com.bytedance.embedapplog.data.EventStore;
import com.bytedance.embedapplog.util.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the event-log SDK engine. {@link #init} builds the settings, id, store and
 * session parts; events recorded before that wait in {@link EventBuffer}. Each recorded event
 * goes, on the engine's own thread, through the session tracker into the SQLite store.
 */
public class AppLogManager {

    private static volatile AppLogManager instance;

    public final Context context;
    private final SettingsStore settings;
    private final DeviceIdManager ids;
    private final EventStore store;
    private final SessionTracker sessions;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private AppLogManager(Application app, InitConfig config) {
        this.context = app;
        this.settings = new SettingsStore(app, config);
        this.ids = new DeviceIdManager(app, settings);
        this.store = new EventStore(app, ids, settings);
        this.sessions = new SessionTracker(ids, settings);
    }

    public static AppLogManager init(Application app, InitConfig config) {
        synchronized (AppLogManager.class) {
            if (instance == null) {
                instance = new AppLogManager(app, config);
            }
        }
        EventBuffer.flush();
        return instance;
    }

    public static AppLogManager getInstance() {
        return instance;
    }

    public static String getSessionId() {
        AppLogManager manager = instance;
        return manager == null ? null : manager.sessions.sessionId;
    }

    /** Observer of the counter events; none is attached in this build. */
    public static EventSink getEventSink() {
        return null;
    }

    public static void recordEvent(final EventRecord event) {
        final AppLogManager manager = instance;
        if (event == null) {
            return;
        }
        if (manager == null) {
            EventBuffer.addEvent(event);
            return;
        }
        manager.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<EventRecord> list = new ArrayList<EventRecord>();
                    manager.sessions.handleEvent(event, list);
                    manager.store.insertAll(list);
                } catch (Throwable t) {
                    LogUtils.logError(t);
                }
            }
        });
    }

    public interface EventSink {
        void record(EventRecord event);
    }
}
