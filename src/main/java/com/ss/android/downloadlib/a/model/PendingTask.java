/*
 * Holds a task's state, timestamp, url, name, extra JSON and retry count; only the state is used
 * here, changed through a chaining setter and tested by isReady.
 */
package com.ss.android.downloadlib.a.model;

import org.json.JSONObject;

public class PendingTask {
    private int state = STATE_NONE;
    private long timestamp = 0L;

    private String url = "";
    private String name = "";

    private JSONObject extra = null;
    private int retryCount = 0;

    public static int STATE_NONE = 0;
    public static int STATE_READY = 1;
    public static int STATE_DONE = 2;

    public boolean isReady() {
        return state == STATE_READY;
    }

    public PendingTask setState(int state) {
        this.state = state;
        return this;
    }

}
