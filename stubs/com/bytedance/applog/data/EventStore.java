package com.bytedance.applog.data;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for the event-log SDK (applog build) event type registry: one prototype of each
 * event type by its name, from which {@link Event#fromJson} rebuilds stored events.
 */
public class EventStore {

    public static final HashMap<String, Event> recordTypes = new HashMap<String, Event>();

    static {
        register(new EventRecord());
        register(new LogRecord("", new JSONObject()));
        register(new TrackEvent());
        register(new PackEvent());
        register(new HeaderEvent());
        register(new DurationEvent());
    }

    private static void register(Event prototype) {
        recordTypes.put(prototype.getEventName(), prototype);
    }
}
