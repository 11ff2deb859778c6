package com.baidu.mobads.utils;

import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdLogger;

/** Stand-in for the Baidu SDK logger: messages and throwables joined into one Android log line. */
public class AdLogger implements IXAdLogger {

    private static final String TAG = "BaiduXAdSDK";
    private static final AdLogger instance = new AdLogger();

    public static AdLogger getInstance() {
        return instance;
    }

    private static String join(Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(m instanceof Throwable ? Log.getStackTraceString((Throwable) m) : String.valueOf(m));
        }
        return sb.toString();
    }

    @Override
    public void d(Object... messages) {
        Log.d(TAG, join(messages));
    }

    @Override
    public void i(Object... messages) {
        Log.i(TAG, join(messages));
    }

    @Override
    public void w(Object... messages) {
        Log.w(TAG, join(messages));
    }

    @Override
    public void e(Object... messages) {
        Log.e(TAG, join(messages));
    }
}
