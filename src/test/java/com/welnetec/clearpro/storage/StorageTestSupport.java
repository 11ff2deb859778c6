package com.welnetec.clearpro.storage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Files on the test's sdcard, the app's permissions, and waiting for the app's background scans. */
public final class StorageTestSupport {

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

    /** The app asks for its permissions under hidden names, which come out empty here. */
    static void grantAppPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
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

    /** The view of a list row, laying the list out first. */
    static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        int w = android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY);
        int h = android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(w, h);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * MediaStore as the test lays it out: every query answers the given rows. The app names its
     * columns with hidden strings, which come out empty, so the columns here are named "" too.
     */
    static void mediaStore(Object[]... rows) {
        MediaRows.rows = rows;
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.MediaStore.AUTHORITY;
        org.robolectric.Robolectric.buildContentProvider(MediaRows.class).create(info);
    }

    public static class MediaRows extends android.content.ContentProvider {
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            int width = rows.length == 0 ? 1 : rows[0].length;
            String[] columns = new String[width];
            java.util.Arrays.fill(columns, "");
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The start keeps the device id under a hidden key ("" here), where pages read values of their own:
     * binds the app's preferences to this test's application, gives the start a moment to write the id
     * there, and takes it out again.
     */
    public static void takeOutTheStartsDeviceId() throws InterruptedException {
        com.welnetec.clearpro.util.PreferenceHelper.initInstance();
        for (int i = 0; i < 200 && !com.welnetec.clearpro.util.PreferenceHelper.getInstance().contains(""); i++) {
            Thread.sleep(10);
        }
        com.welnetec.clearpro.util.PreferenceHelper.getInstance().remove("");
    }

    /** Lets the app's click throttle pass. */
    static void nextClick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
