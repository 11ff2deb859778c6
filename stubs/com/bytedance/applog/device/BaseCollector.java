package com.bytedance.applog.device;

import android.os.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the event-log SDK header collector base (applog build; embedapplog's
 * {@code HeaderBase} is its twin in another package): whether a collector may fail
 * (optional), runs on every refresh, and runs in other processes, and whether it has
 * collected yet.
 */
abstract class BaseCollector {

    boolean optional;
    boolean alwaysRefresh;
    boolean refreshInSubProcess;
    boolean collected;

    BaseCollector(boolean optional, boolean alwaysRefresh) {
        this(optional, alwaysRefresh, false);
    }

    BaseCollector(boolean optional, boolean alwaysRefresh, boolean refreshInSubProcess) {
        this.optional = optional;
        this.alwaysRefresh = alwaysRefresh;
        this.refreshInSubProcess = refreshInSubProcess;
    }

    protected abstract boolean collect(JSONObject json) throws JSONException;

    /**
     * Keeps the id in a shared file on external storage, so it outlives the app's data:
     * an id already in the file wins; otherwise the given one is written there.
     */
    String formatId(String fileName, String id) {
        File dir = new File(Environment.getExternalStorageDirectory(), ".applog");
        File file = new File(dir, fileName.length() == 0 ? "id" : fileName);
        try {
            if (file.isFile() && file.length() > 0 && file.length() <= 128) {
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    int read = in.read(bytes);
                    if (read > 0) {
                        return new String(bytes, 0, read, "UTF-8");
                    }
                } finally {
                    in.close();
                }
            }
            if (dir.isDirectory() || dir.mkdirs()) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(id.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            // storage not writable: the id stays local to this install
        }
        return id;
    }
}
