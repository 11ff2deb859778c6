/*
 * Plants dated 16-byte files in a temporary folder, hands one of them to c.a, and then checks
 * which files are still in the folder. Each test gets its own fresh folder, so the file counts
 * start from exactly what cacheFile created.
 */
package com.bytedance.sdk.openadsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CountLimitedCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File cacheFile(String name, long lastModified) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[16]);
        out.close();
        // The ages are set and asserted because the assertions pick survivors by modification
        // time; if this failed silently, the files would carry their real creation times instead.
        assertTrue(file.setLastModified(lastModified));
        return file;
    }

    @Test
    public void usingAFileTrimsTheDirectoryOldestFirstOnceOverTheLimit() throws Exception {
        long now = System.currentTimeMillis();
        File oldest = cacheFile("a.mp4", now - 40000);
        File older = cacheFile("b.mp4", now - 30000);
        File old = cacheFile("c.mp4", now - 20000);
        File used = cacheFile("d.mp4", now - 10000);

        c cache = new c(3, 2);
        cache.a(used);

        // The files are 40, 30, 20 and 10 seconds old, and the assertions expect a and b gone
        // while c and d remain. Polling every 20 ms for up to 5 s lets the deletion finish after
        // the call returns.
        long deadline = System.currentTimeMillis() + 5000;
        while (folder.getRoot().listFiles().length > 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(2, folder.getRoot().listFiles().length);
        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(old.exists());
        assertTrue(used.exists());
    }

    @Test
    public void withinTheLimitNothingIsDeleted() throws Exception {
        long now = System.currentTimeMillis();
        cacheFile("a.mp4", now - 30000);
        cacheFile("b.mp4", now - 20000);
        File used = cacheFile("c.mp4", now - 10000);

        c cache = new c(3, 2);
        cache.a(used);
        // There is no polling here, so a fixed 300 ms pause gives any deletion time to happen
        // before the count of 3 is checked.
        Thread.sleep(300);
        assertEquals(3, folder.getRoot().listFiles().length);
    }
}
