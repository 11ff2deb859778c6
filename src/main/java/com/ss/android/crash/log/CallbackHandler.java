/*
 * Hands messages on the given looper to the collector. Code 100 collects with no text. Code 200
 * passes msg.obj, which must be a String or the cast throws. Every message then reaches the base
 * handler.
 */
package com.ss.android.crash.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends Handler {
    private final AnrTraceCollector callback;

    public CallbackHandler(final AnrTraceCollector callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                callback.collectAndReport(100, null);
                break;
            case 200:
                final String text = (String) msg.obj;
                callback.collectAndReport(200, text);
                break;
        }
        super.handleMessage(msg);
    }
}
