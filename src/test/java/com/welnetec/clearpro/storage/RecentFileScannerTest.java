package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanTecentDocumInfo;
import com.welnetec.clearpro.model.RecentFileScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Recent files received through QQ/WeChat: only files of the last 30 days are listed. */
@RunWith(RobolectricTestRunner.class)
public class RecentFileScannerTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void listsReceivedFilesOfTheLastThirtyDaysOnly() throws Exception {
        long now = System.currentTimeMillis();
        File fresh = file("Tencent/QQfile_recv/report.doc", 100);
        fresh.setLastModified(now - 2 * DAY);
        File edge = file("Tencent/QQfile_recv/notes.txt", 100);
        edge.setLastModified(now - 30 * DAY - 1000);
        File old = file("Tencent/QQfile_recv/old.doc", 100);
        old.setLastModified(now - 40 * DAY);

        final AtomicReference<CleanTecentDocumInfo> result = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 32) {
                    result.set((CleanTecentDocumInfo) msg.obj);
                }
            }
        };
        new RecentFileScanner(handler, RuntimeEnvironment.getApplication()).startScan();
        waitUntil(() -> result.get() != null);

        Set<String> listed = new HashSet<>();
        for (CleanRecentFileContentInfo info : result.get().getTecentVideoList()) {
            listed.add(info.getFileUrl());
        }
        for (CleanRecentFileContentInfo info : result.get().getTecentFileList()) {
            listed.add(info.getFileUrl());
        }
        assertEquals(Set.of(fresh.getPath(), edge.getPath()), listed);
        assertFalse(listed.contains(old.getPath()));
    }
}
