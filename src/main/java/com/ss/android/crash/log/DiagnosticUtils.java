/*
 * Static helpers that gather diagnostic state: a sleep that swallows interruption, a JSON dump of
 * thread stacks, a plain-text main-thread stack, and a foreground check. getThreadDumpJson records
 * the total thread count, details up to five threads, and fills the main-thread field either from
 * a thread whose name matches or, failing that, from getMainThreadStack. isAppInForeground picks
 * its strategy by API level.
 */
package com.ss.android.crash.log;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticUtils {

    /**
     * Sleeps for the given time; an interruption is printed and otherwise ignored.
     *
     * @param timeMs Milliseconds to sleep for
     */
    public static void sleepQuietly(long timeMs) {
        // Zero or negative input throws instead of returning at once.
        if (timeMs <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            TimeUnit.MILLISECONDS.sleep(timeMs);
        } catch (InterruptedException e) {
            // An interruption ends the sleep early and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程的线程信息：线程数量、主线程堆栈以及最多五个线程的堆栈
     *
     * @return 没有线程时返回 null
     */
    public static JSONObject getThreadDumpJson() throws JSONException {
        // Map iteration order is unspecified, so which five threads get detailed differs between
        // calls.
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        boolean getMainThreadFlag = false;
        if (allStackTraces != null && allStackTraces.size() > 0) {
            JSONObject stack = new JSONObject();
            // The full thread count is stored even though at most five threads are detailed below.
            stack.put(StringDecoder.decode(""), allStackTraces.size());
            long threadCount = 0;
            JSONArray threads = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> stackTraceEntry : allStackTraces.entrySet()) {
                // Incremented before the check, so the sixth entry breaks out and exactly the
                // first five are processed.
                threadCount++;
                if (threadCount > 5) {
                    break;
                }
                JSONObject thread = new JSONObject();
                StringBuilder threadStack = new StringBuilder();
                for (StackTraceElement stackTraceElement : stackTraceEntry.getValue()) {
                    // Length is checked before appending, so a stack can pass 15000 characters by
                    // one frame line.
                    if (threadStack.length() > 15000) {
                        break;
                    }
                    threadStack.append(stackTraceElement.toString()).append("\n");
                }
                try {
                    // Matches by name ignoring case, and only among the five threads visited.
                    if (stackTraceEntry.getKey().getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                        stack.put(StringDecoder.decode(""), threadStack.toString());
                        getMainThreadFlag = true;
                    }
                    thread.put(StringDecoder.decode(""), stackTraceEntry.getKey().getId());
                    thread.put(StringDecoder.decode(""), stackTraceEntry.getKey().getName());
                    thread.put(StringDecoder.decode(""), threadStack.toString());
                } catch (JSONException e) {
                    // A failed put still leaves the partly filled object to be added to the array.
                    e.printStackTrace();
                }
                threads.put(thread);
            }
            // Fallback when no visited thread matched the name.
            if (!getMainThreadFlag) {
                stack.put(StringDecoder.decode(""), getMainThreadStack());
            }
            stack.put(StringDecoder.decode(""), threads);
            stack.put(StringDecoder.decode(""), System.currentTimeMillis());
            return stack;
        }
        // Null when the runtime reports no threads.
        return null;
    }

    /**
     * Formats each frame field by field with separators rather than through
     * StackTraceElement.toString.
     */
    private static String getMainThreadStack() {
        StringBuilder innerStringBuf = new StringBuilder();
        Thread thread = Looper.getMainLooper().getThread();
        StackTraceElement[] eles = thread.getStackTrace();
        for (StackTraceElement ele : eles) {
            innerStringBuf.append(ele.getClassName());
            innerStringBuf.append(StringDecoder.decode(""));
            innerStringBuf.append(ele.getMethodName());
            innerStringBuf.append(StringDecoder.decode(""));
            innerStringBuf.append(ele.getFileName());
            innerStringBuf.append(StringDecoder.decode(""));
            innerStringBuf.append(ele.getLineNumber());
            innerStringBuf.append(StringDecoder.decode(""));
        }
        return innerStringBuf.toString();
    }

    public static boolean isAppInForeground(Context ctx, String packageName) {
        // Returns false without querying the system when either input is missing.
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            return  false;
        }
        try {
            ActivityManager activityManager =
                    (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
            // Android 5.0+
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and up, foreground is judged by process importance.
                List<ActivityManager.RunningAppProcessInfo> processInfos =
                        activityManager.getRunningAppProcesses();
                // The first foreground process decides the answer; later ones are never checked.
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    boolean isFront =
                            (processInfo.importance
                                    == ActivityManager.RunningAppProcessInfo
                                    .IMPORTANCE_FOREGROUND);
                    if (isFront) {
                        // Compares only the first package listed for that process.
                        return packageName.equals(processInfo.pkgList[0]);
                    }
                }
            } else { // before Android 5.0
                // Before API 21, the top activity of the most recent task decides.
                List<ActivityManager.RunningTaskInfo> tasks =
                        activityManager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (topActivity != null) {
                        return packageName.equals(topActivity.getPackageName());
                    }
                }
            }

        } catch (Throwable t) {
            // Any failure, such as a null list, is reported as not in foreground.
            return false;
        }
        return false;
    }

}
