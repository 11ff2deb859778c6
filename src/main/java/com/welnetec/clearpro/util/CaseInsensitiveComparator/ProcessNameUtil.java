/*
 * Determines the current process's name and whether it is the app's main process. getProcessName
 * caches the name in a static field. It first looks for the entry matching this pid among the
 * running processes, and falls back to reading a per-process file. isMainProcess rejects names
 * containing a decoded marker and otherwise requires an exact match with the package name.
 */
package com.welnetec.clearpro.util.CaseInsensitiveComparator;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public class ProcessNameUtil {
    /**
     * Shared across calls; a null or empty value makes getProcessName look the name up again.
     */
    private static String processName = null;

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // This check runs before the package-name comparison, so a matching name is rejected even
        // if it equals the package.
        if (name != null && name.contains(StringDecoder.decode(""))) {
            return false;
        }
        if (name != null && name.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Any exception while querying the service or iterating its list skips straight to the
        // file fallback.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = iterator.next();
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty fallback result is stored, but it is treated as uncached, so the next call
        // retries the lookup.
        processName = readProcessNameFromProc();
        return processName;
    }

    /**
     * Reads the current process name from a per-process file, stopping at the first zero byte.
     */
    public static String readProcessNameFromProc() {
        BufferedReader reader = null;
        String processName = "";
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")), StringDecoder.decode("")));
            StringBuilder processNameBuff = new StringBuilder();
            int c;
            // read returns -1 at end of stream and 0 at a zero byte, so the > 0 test stops at
            // either.
            while ((c = reader.read()) > 0) {
                processNameBuff.append((char) c);
            }
            processName = processNameBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays empty when opening or reading the file fails.
        return processName;
    }
}
