/*
 * Captures uncaught exceptions that come from certain code packages and stores them in
 * preferences, then reports them on a later start. A single instance is built lazily. Its
 * constructor saves the previous default handler and starts a PendingCrashSender thread, which
 * sends and clears any crash left by an earlier run. register() installs the instance as the
 * process default handler. On a crash, each matched source is saved and passed to the optional
 * callback, and the crash is always forwarded to the saved previous handler.
 */
package com.baidu.mobads.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    interface CrashCallback {
        void onCrash(String str);
    }

    /**
     * The handler that was the default before this one is kept static so uncaughtException can
     * forward every crash to it.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static volatile CrashReporter instance;
    public static String appId = "";
    private Context context;
    private CrashCallback callback;

    /**
     * Uses double-checked locking on a volatile field, so only one instance is built. A Context
     * passed on later calls is ignored.
     */
    public static CrashReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter(context);
                }
            }
        }
        return instance;
    }

    private CrashReporter(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        new Thread(new PendingCrashSender(this)).start();
    }

    public void register() {
        // Skips the install when a CrashReporter is already the default, so the reporter never
        // becomes its own previous handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String source = matchCrashSource(throwable);
            if (source != null) {
                saveCrash(source, Log.getStackTraceString(throwable));
                throwable.printStackTrace();
                if (this.callback != null) {
                    this.callback.onCrash(source);
                }
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }
    }

    public void setCallback(CrashCallback crashCallback) {
        this.callback = crashCallback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Scans the cause's stack if there is one, otherwise the throwable's own, from the top frame
     * down. The first frame whose class matches a listed prefix decides the result. The first
     * prefix returns null, and each other prefix returns its own source label, so the order of the
     * checks matters.
     */
    private String matchCrashSource(Throwable throwable) {
        Throwable target = throwable.getCause();
        StackTraceElement[] stack = (target != null ? target : throwable).getStackTrace();
        if (stack == null || stack.length <= 0) {
            return null;
        }
        int i = 0;
        while (i < stack.length) {
            String className = stack[i].getClassName();
            if (className.startsWith(StringDecoder.decode(""))) {
                return null;
            } else if (className.startsWith(StringDecoder.decode(""))) {
                return StringDecoder.decode("");
            } else {
                if (className.startsWith(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                if (className.startsWith(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                if (className.startsWith(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                i++;
            }
        }
        return null;
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(StringDecoder.decode(""), 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private void saveCrash(String source, String crashInfo) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(StringDecoder.decode(""), source);
        editor.putString(StringDecoder.decode(""), crashInfo);
        editor.putString(StringDecoder.decode(""), appId);
        // Both branches use commit, which writes before returning, so the record is stored before
        // the previous handler runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.commit();
        }
    }

    String getStoredValue(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * Clears the whole preferences file, not just the crash keys, after the record has been
     * reported.
     */
    final void clearStoredCrash() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
