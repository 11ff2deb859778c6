/*
 * Collects Android ANR reports for the current process and hands them to CrashDataSender. The
 * constructor loads the time of the last report from private preferences. start() creates a
 * handler thread and, depending on API level, either a file observer or a polling thread, passing
 * this collector to each; postMessage queues a code and path on that thread. collectAndReport
 * turns code 200 into a parsed trace report and code 100 into a thread dump, then wraps and posts
 * it. parseTraceFile reads and updates the shared lastReportTime, which also throttles reports and
 * is persisted back to the preferences.
 */
package com.ss.android.crash.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.longbo.wsclean.StringDecoder;

public class AnrTraceCollector {
    /**
     * Minimum gap in milliseconds, 20000 ms, between the trace timestamp and the last reported
     * one.
     */
    private static final long MIN_INTERVAL = 20000L;
    /**
     * Period in milliseconds handed to the polling thread on API 21 and above.
     */
    private static final long POLLING_INTERVAL = 5000L;

    private static final int ANR_REPORT = 200;
    /**
     * Evaluates to 100 (200 shifted right by one), the code for a thread-dump report.
     */
    private static final int THREAD_REPORT = ANR_REPORT >> 1;

    private final Context context;
    private final SharedPreferences prefs;

    private FileEventObserver fileObserver;
    private CallbackHandler handler;
    private HandlerThread handlerThread = null;
    private WatchdogThread poller;
    private volatile boolean started = false;
    /**
     * Volatile because it is read and written by parseTraceFile and seeded by the constructor.
     */
    private volatile long lastReportTime;

    public AnrTraceCollector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // The application context is kept so the collector does not hold on to an Activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // Zero means no earlier report, which disables the interval check in parseTraceFile.
        this.lastReportTime = prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void start() {
        // Calls after the first successful start do nothing.
        if (!started) {
            handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new CallbackHandler(this, looper);
            // Below Lollipop a file observer is used with argument 8; otherwise a polling thread
            // runs every POLLING_INTERVAL ms.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                fileObserver = new FileEventObserver(this, StringDecoder.decode(""),
                        8);
                fileObserver.startWatching();
            } else {
                poller = new WatchdogThread(this, POLLING_INTERVAL);
                poller.start();
            }
            started = true;
        }
    }

    public void postMessage(int what, String path) {
        // Before start() the handler is null and the message is silently dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage(what, path);
            msg.sendToTarget();
        }
    }

    public void collectAndReport(int what, String path) {
        try {
            if (context != null) {
                JSONObject data = new JSONObject();
                String processName = context.getPackageName();
                // Nothing is reported while the app is not in the foreground; this is checked
                // before the pid.
                if (!DiagnosticUtils.isAppInForeground(context, processName)) return;
                int pid = android.os.Process.myPid();
                if (TextUtils.isEmpty(processName)) return;
                if (pid <= 0) return;

                // Any other code leaves data as an empty object, so the length check below stops
                // the send.
                if (what == ANR_REPORT) {
                    data = parseTraceFile(path, pid, processName);
                } else if (what == THREAD_REPORT) {
                    data = DiagnosticUtils.getThreadDumpJson();
                }

                // parseTraceFile returns null for traces that are missing, foreign, throttled or
                // malformed.
                if (data != null && data.length() > 0) {
                    data.put(StringDecoder.decode(""), pid);
                    data.put(StringDecoder.decode(""), processName);
                    data.put(StringDecoder.decode(""), 0);

                    JSONObject jsonWrapper = new JSONObject();
                    // The report is stored as a JSON string inside the wrapper, not as a nested
                    // object.
                    jsonWrapper.put(StringDecoder.decode(""), data.toString());
                    jsonWrapper.put(StringDecoder.decode(""), 1);
                    jsonWrapper.put(StringDecoder.decode(""), System.currentTimeMillis());

                    CrashDataSender.getInstance().postData(jsonWrapper);
                }
            }
        } catch (Throwable t) {
            // Every failure, including JSON and sender errors, is printed and swallowed so
            // reporting never throws.
            t.printStackTrace();
        }
    }

    /**
     * Parses the trace file for the given process into a JSON report, or returns null.
     */
    public JSONObject parseTraceFile(String traceFile, int pid, String processName) {
        if (TextUtils.isEmpty(traceFile)) {
            return null;
        }

        // A missing or unreadable file yields null rather than an exception.
        File tracePath = new File(traceFile);
        if (!tracePath.exists() || !tracePath.canRead()) {
            return null;
        }

        FileReader ir = null;
        try {
            ir = new FileReader(tracePath);
            BufferedReader rd = new BufferedReader(ir);

            Pattern traceFilePidStartPattern = Pattern.compile(StringDecoder.decode(""));
            Pattern threadPrefixPattern = Pattern.compile(StringDecoder.decode(""));
            Pattern traceFilePrefixPattern = Pattern.compile(StringDecoder.decode(""));
            Pattern threadStartPattern = Pattern.compile(StringDecoder.decode(""));

            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);

            //find pid start
            Object[] group = readUntilMatch(rd, traceFilePidStartPattern);
            // Reaching end of file without a pid header means there is no report.
            if (null == group) return null;
            //check pid
            long pidOfTrace = Long.parseLong(group[1].toString().split(StringDecoder.decode(""))[2]);
            // Date and time are the fifth and sixth tokens joined by a space; a ParseException is
            // caught below and gives null.
            long dateMillis = sdf.parse(group[1].toString().split(StringDecoder.decode(""))[4] + " "
                    + group[1].toString().split(StringDecoder.decode(""))[5])
                    .getTime();
            //find process name
            group = readUntilMatch(rd, traceFilePrefixPattern);
            if (null == group) return null;
            String processNameOfTrace = group[1].toString().split(StringDecoder.decode(""))[2];
            // Both the pid and the case-insensitive process name must match this process, or the
            // trace is ignored.
            if (pidOfTrace != pid || !processNameOfTrace.equalsIgnoreCase(processName)) return null;
            //两次上报间隔不得小于20s.
            if (lastReportTime != 0 && Math.abs(lastReportTime - dateMillis) < MIN_INTERVAL) return null;
            // The stamp advances before threads are read, so a later parse failure still counts as
            // a report for throttling.
            lastReportTime = dateMillis;
            if (prefs != null) {
                // apply() persists the stamp asynchronously so the next instance starts from it.
                prefs.edit().putLong(StringDecoder.decode(""), lastReportTime).apply();
            }
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), dateMillis);//save crash occur date
            //find threads; stops at the first line that is not a thread start
            JSONArray threads = new JSONArray();
            String mainThreadTrace = null;
            int count = 0;
            boolean isMatchMain = false;
            // Patterns are tried in order, so a line matching the prefix pattern ends the loop, as
            // does end of file.
            while ((group = readUntilMatch(rd, threadPrefixPattern, threadStartPattern)) != null
                    && group[0] == threadStartPattern) {
                String threadName = "";
                int priority = -1;
                Pattern threadNamePattern = Pattern.compile(StringDecoder.decode(""));
                Matcher nativePriority = Pattern.compile(StringDecoder.decode("")).matcher(group[1].toString());
                if (nativePriority.find()) {
                    String str = nativePriority.group();
                    // Takes the text after the first delimiter; a non-numeric remainder throws and
                    // the whole parse returns null.
                    priority = Integer.parseInt(str.substring(str.indexOf(StringDecoder.decode("")) + 1));
                }
                Matcher matcher = threadNamePattern.matcher(group[1].toString());
                if (matcher.find()) {
                    // Strips the first and last character of the match, so a 7-character match
                    // yields its inner 5.
                    threadName = matcher.group().substring(1, matcher.group().length() - 1);
                }
                // Consumes the thread's stack lines up to the next blank line.
                mainThreadTrace = readBlock(rd);
                // Threads lacking a priority, name or stack are skipped and not counted.
                if (priority == -1 || TextUtils.isEmpty(threadName) || TextUtils.isEmpty(mainThreadTrace)) {
                    continue;
                }
                if (threadName.equalsIgnoreCase(StringDecoder.decode(""))) {
                    result.put(StringDecoder.decode(""), mainThreadTrace);
                    isMatchMain = true;
                }
                count++;
                // Only the first five counted threads are stored, but count keeps totaling all of
                // them.
                if (count <= 5) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder.decode(""), priority);
                    item.put(StringDecoder.decode(""), threadName);
                    item.put(StringDecoder.decode(""), mainThreadTrace);
                    threads.put(item);
                }
            }
            result.put(StringDecoder.decode(""), threads);
            if (!isMatchMain) {
                // Without a matching thread in the file, the live main-thread stack of this
                // process at parse time is used instead.
                mainThreadTrace = mainThreadStackTrace();
                result.put(StringDecoder.decode(""), mainThreadTrace);
            }
            result.put(StringDecoder.decode(""), count);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the FileReader releases the file underneath the BufferedReader as well.
            if (null != ir) {
                try {
                    ir.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns {pattern, line} for the first line wholly matching any pattern, so callers compare
     * group[0] by identity; lines that do not match are consumed and lost.
     */
    private Object[] readUntilMatch(BufferedReader rd, Pattern... pattern) throws IOException {
        if (rd == null || pattern == null || pattern.length <= 0) return null;
        String line;
        while ((line = rd.readLine()) != null) {
            for (Pattern pp : pattern) {
                if (pp.matcher(line).matches()) return new Object[]{pp, line};
            }
        }

        return null;
    }

    /**
     * Returns accumulated lines up to the first blank or whitespace-only line, e.g. "a", "b", ""
     * gives "a\nb\n"; that blank line is consumed.
     */
    private String readBlock(BufferedReader rd) throws IOException {
        if (rd == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            if (line.trim().length() > 0) {
                result.append(line).append("\n");
            } else {
                return result.toString();
            }
        }

        return result.toString();
    }

    /**
     * Joins class, method, file and line of each main-looper thread frame with separator strings,
     * one frame after another.
     */
    private String mainThreadStackTrace() {
        StringBuilder sb = new StringBuilder();
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            sb.append(element.getClassName()).append(StringDecoder.decode("")).append(element.getMethodName())
                    .append(StringDecoder.decode("")).append(element.getFileName())
                    .append(StringDecoder.decode("")).append(element.getLineNumber())
                    .append(StringDecoder.decode(""));
        }

        return sb.toString();
    }
}
