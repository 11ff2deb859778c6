/*
 * Captures crashes for the whole process: exceptions thrown by main-looper messages and uncaught
 * exceptions on other threads both go to one listener. install hands a fixed listener to
 * installHandler, which sets things up only once. That listener posts work to the main thread,
 * which calls saveCrashReport, optionally shows a toast and logs the stack trace through
 * LogWriter. saveCrashReport writes Build fields, the application's initialized flag and the full
 * cause chain to a text file on external storage, pruning older files first. The static buildInfo
 * map and dateFormat are shared by every report.
 */
package com.welnetec.clearpro.util;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler {
    private static boolean initialized = false;
    /**
     * Set once by installHandler; both the looper loop and the default handler read it on each
     * crash.
     */
    private static CrashListener listener;
    /**
     * Holds the uncaught-exception handler that was in place before installHandler replaced it.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public interface CrashListener {
        void onCrash(Thread thread, Throwable ex);
    }

    /**
     * Because the listener passes through installHandler, repeated install calls keep the first
     * listener. Each crash is posted to the main looper, so file writing and the toast run there
     * whatever thread failed.
     */
    public static void install() {
        installHandler(new CrashListener() {
            @Override
            public void onCrash(Thread thread, final Throwable ex) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // Without the catch-all, a failure while reporting would be caught by the
                        // looper loop in installHandler and reported again.
                        try {
                            saveCrashReport(ex);
                            if (com.welnetec.clearpro.util.StringConstants.showToast) {
                                Toast.makeText(CleanAppApplication.getAppInstance(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                            }
                            String logstr = getStackTraceString(ex);
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + logstr);
                        } catch (Throwable ss) {
                        }
                    }
                });
            }
        });
    }


    /**
     * Prints the trace into a StringWriter and returns its text. If printing throws, including for
     * a null throwable, the Exception catch leaves the result as an empty string.
     */
    public static String getStackTraceString(Throwable tr) {
        String logstr = "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.close();
            logstr = sw.toString();

        } catch (Exception ex) {

        }
        return logstr;
    }

    /**
     * Reused for every report and cleared before each fill, so Build entries from one crash never
     * mix into the next.
     */
    private static Map<String, String> buildInfo = new HashMap<String, String>();
    private static DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

    public static void saveCrashReport(Throwable ex) {
        // Reports are written at most once every ten minutes unless the toast flag is set
        if (!com.welnetec.clearpro.util.StringConstants.showToast) {
            // If PreferenceHelper has no instance, the throttle check is skipped and the report is
            // always written.
            if (PreferenceHelper.getInstance() != null) {
                // 10 * 60 * 1000 is 600,000 ms. With a stored time of 1,000,000 and a current time
                // of 1,300,000, the gap is 300,000, so the report is skipped; at 1,700,000 it is
                // written. A missing key defaults to 0, so the first report passes.
                if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0) < 10 * 60 * 1000) {
                    return;
                }
            }
        }
        if (null == buildInfo) {
            buildInfo = new HashMap<String, String>();
        } else {
            buildInfo.clear();
        }
        if (null == dateFormat) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        }
        // Each declared field of Build is read reflectively. A field that throws, such as one
        // holding null whose toString fails, is printed and left out instead of aborting the
        // report.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                buildInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so the field lines come out in no fixed order.
        for (Map.Entry<String, String> entry : buildInfo.entrySet()) {
            sb.append(entry.getKey() + StringDecoder.decode("") + entry.getValue() + "\n");
        }
        sb.append(StringDecoder.decode("") + CleanAppApplication.initialized + "\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain until getCause returns null, appending each cause's trace after
        // the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            // When external storage is not mounted, nothing is written and the assembled text is
            // dropped.
            if (AppUtils.isExternalStorageMounted()) {
                long timestamp = System.currentTimeMillis();
                String time = dateFormat.format(new Date());
                // The name combines the formatted date and the millisecond timestamp, so two
                // reports get different names whenever their millisecond times differ.
                String fileName = StringDecoder.decode("") + time + StringDecoder.decode("") + timestamp + StringDecoder.decode("");

                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("") + CleanAppApplication.getAppInstance().getPackageName() + StringDecoder.decode("");
                File file = new File(path);
                // The result of mkdirs is not checked; if the directory is still missing,
                // FileOutputStream throws and the outer catch logs it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    // When more than 20 reports exist, drop the first 10
                    File files[] = file.listFiles();
                    // With 23 files, indices 0 to 9 are deleted and 13 remain before the new
                    // report is added. listFiles gives no order, so the ten removed are the first
                    // ten returned, not necessarily the oldest.
                    if (files != null && files.length > 20) {
                        for (int i = 0, j = files.length; i < j; i++) {
                            if (i < 10) {
                                files[i].delete();
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + fos.toString());
            }
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * The synchronized modifier and the initialized flag make setup happen once even with
     * concurrent callers. Later calls, whatever listener they pass, do nothing.
     */
    private static synchronized void installHandler(final CrashListener crashListener) {
        if (!initialized) {
            initialized = true;
            listener = crashListener;
            // Keeps the main looper running after an exception thrown by a message on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (Throwable e) {
                            if (e instanceof QuitCockroachException) {
                                return;
                            }
                            if (listener != null) {
                                listener.onCrash(Looper.getMainLooper().getThread(), e);
                            }
                        }
                    }
                }
            });

            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // This replaces the process-wide default handler. The replacement only calls the
            // listener, which posts the report to the main thread.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {

                    if (listener != null) {
                        listener.onCrash(thread, throwable);
                    }
                }
            });
        }
    }
}
