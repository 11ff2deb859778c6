package com.baidu.mobads.openad.c;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Stand-in for the Baidu SDK event dispatcher: listeners by event type, told of each dispatched event. */
public class c {

    private final HashMap<String, List<IOAdEventListener>> listeners = new HashMap<String, List<IOAdEventListener>>();

    public synchronized void addEventListener(String type, IOAdEventListener listener) {
        List<IOAdEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<IOAdEventListener>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void dispatchEvent(IOAdEvent event) {
        List<IOAdEventListener> list;
        synchronized (this) {
            List<IOAdEventListener> registered = listeners.get(event.getType());
            list = registered == null ? null : new ArrayList<IOAdEventListener>(registered);
        }
        if (list != null) {
            event.setTarget(this);
            for (IOAdEventListener listener : list) {
                listener.run(event);
            }
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    public synchronized void dispose() {
        listeners.clear();
    }
}
