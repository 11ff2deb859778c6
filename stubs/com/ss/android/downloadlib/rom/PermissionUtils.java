// Stand-in for the download library's permission relay com.ss.android.downloadlib.rom.PermissionUtils (not in the
// sources): a request is kept under a key while TTDelegateActivity asks the user, and its answer goes back by that key.
package com.ss.android.downloadlib.rom;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PermissionUtils {
    private static final Map<String, Callback> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    private PermissionUtils() {
    }

    public interface Callback {
        void onGranted();

        void onDenied(String permission);
    }

    public static void requestPermissions(String[] permissions, Callback callback) {
        String key = String.valueOf(NEXT_KEY.incrementAndGet());
        PENDING.put(key, callback);
        TTDelegateActivity.startPermissionRequest(key, permissions);
    }

    public static void notifyGranted(String key) {
        Callback callback = PENDING.remove(key);
        if (callback != null) {
            callback.onGranted();
        }
    }

    public static void notifyDenied(String key, String permission) {
        Callback callback = PENDING.remove(key);
        if (callback != null) {
            callback.onDenied(permission);
        }
    }
}
