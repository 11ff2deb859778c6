package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.util.JunkScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 9, unused APKs: the scan the unused-package page starts walks the sdcard at every depth, reports
 * files over 10 bytes (the page's suffix is a hidden string, so every such file matches) and drops empty folders.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedApkScanTest {

    @Test
    public void reportsFilesAtEveryDepthSkipsTinyOnesAndDropsEmptyFolders() throws Exception {
        File top = file("top.apk", 100);
        File second = file("Download/second.apk", 200);
        File deep = file("a/b/c/d/deep.apk", 300);
        File tiny = file("a/b/tiny.apk", 10);
        File empty = new File(StorageTestSupport.sdcard(), "a/b/empty");
        empty.mkdirs();

        final Set<String> found = ConcurrentHashMap.newKeySet();
        new JunkScanner().scan(new JunkScanner.ScanListener() {
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFileDeleted(File file) {
                found.add(file.getPath());
            }
        }, new String[]{""});
        waitUntil(() -> found.size() >= 3 && !empty.exists());

        assertEquals(Set.of(top.getPath(), second.getPath(), deep.getPath()), found);
        assertFalse(found.contains(tiny.getPath()));
        assertTrue(tiny.exists());
    }
}
