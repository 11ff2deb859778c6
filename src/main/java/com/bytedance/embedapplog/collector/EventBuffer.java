/*
 * Holds events in two static in-memory queues until flush passes them on to
 * AppLogManager.recordEvent. addEvent caps the pending queue by moving its oldest entry into a
 * second queue, and flush drains a snapshot of both. Pending events are forwarded as they are,
 * while events from the second queue are first turned into EventRecord6 records. Both queues are
 * guarded by the pendingQueue monitor.
 */
package com.bytedance.embedapplog.collector;

import com.bytedance.embedapplog.config.AppLogManager;
import com.bytedance.embedapplog.data.EventRecord;
import com.bytedance.embedapplog.data.EventRecord2;
import com.bytedance.embedapplog.data.EventRecord3;
import com.bytedance.embedapplog.data.EventRecord6;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.LinkedList;

public class EventBuffer {

    private static final LinkedList<EventRecord> pendingQueue = new LinkedList<EventRecord>();

    /**
     * Receives the oldest pending events displaced by addEvent, and has no size limit of its own.
     */
    private static final LinkedList<EventRecord> sentQueue = new LinkedList<EventRecord>();

    // 队列超过200条时，最早的事件移入第二个队列
    public static void addEvent(EventRecord event) {
        synchronized (pendingQueue) {
            // The check runs before the add, so pending settles at 201 entries: at size 201 one
            // record is moved out (200) and the new event is added (201).
            if (pendingQueue.size() > 200) {
                EventRecord record = pendingQueue.poll();
                LogUtils.warn(StringDecoder.decode(""), null);
                sentQueue.add(record);
            }
            pendingQueue.add(event);
        }
    }

    public static void flush() {
        // These locals shadow the static queues. Copying and clearing under the lock lets
        // recordEvent run outside it, and events added during a flush land in the emptied static
        // queues for the next flush.
        LinkedList<EventRecord> pendingQueue = new LinkedList<EventRecord>();
        LinkedList<EventRecord> sentQueue = new LinkedList<EventRecord>();
        synchronized (EventBuffer.pendingQueue) {
            pendingQueue.addAll(EventBuffer.pendingQueue);
            sentQueue.addAll(EventBuffer.sentQueue);
            EventBuffer.pendingQueue.clear();
            EventBuffer.sentQueue.clear();
        }

        while (!pendingQueue.isEmpty()) {
            EventRecord pending = pendingQueue.poll();
            AppLogManager.recordEvent(pending);
        }
        while (!sentQueue.isEmpty()) {
            EventRecord record = sentQueue.poll();
            EventRecord6 event6 = null;
            if (record instanceof EventRecord6) {
                event6 = (EventRecord6) record;
            } else if (record instanceof EventRecord2) {
                EventRecord2 action = (EventRecord2) record;
                // Action and label are joined with no separator, e.g. "click" and "btn" give
                // "clickbtn".
                String name = action.getAction() + action.getLabel();
                event6 = new EventRecord6(name, StringDecoder.decode(""), 1);
            } else if (record instanceof EventRecord3) {
                EventRecord3 pages = (EventRecord3) record;
                event6 = new EventRecord6(pages.getSessionId(), StringDecoder.decode(""), 1);
            }
            AppLogManager.recordEvent(event6);
        }

    }


}
