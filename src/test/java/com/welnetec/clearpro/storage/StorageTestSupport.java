package com.welnetec.clearpro.storage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

/** Files on the test's sdcard, and waiting for the app's background scans. */
final class StorageTestSupport {

    private StorageTestSupport() {
    }

    static File sdcard() {
        return Environment.getExternalStorageDirectory();
    }

    /** A file of the given length under the sdcard (sparse, so big files cost nothing). */
    static File file(String path, long length) throws IOException {
        File f = new File(sdcard(), path);
        f.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        raf.setLength(length);
        raf.close();
        return f;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
