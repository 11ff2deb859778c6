package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static org.junit.Assert.assertEquals;

import com.welnetec.clearpro.piccache.CleanPicCacheActivity;
import com.welnetec.clearpro.piccache.CleanPicCacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 8 rule: a picture the scan finds goes to the small list under 500 KB and to the large list from
 * 500 KB on, with the sizes summed apart; a picture MediaStore knows is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class PicCacheRulesTest {

    @Test
    public void splitsAt500KbAndSkipsWhatMediaStoreKnows() throws Exception {
        CleanPicCacheActivity page = Robolectric.buildActivity(CleanPicCacheActivity.class).get();
        CleanPicCacheActivity.smallImageList.set(new ArrayList<>());
        CleanPicCacheActivity.largeImageList.set(new ArrayList<>());
        CleanPicCacheActivity.resetCaches();
        File small = file("cache/small.jpg", 500 * 1024 - 1);
        File large = file("cache/large.jpg", 500 * 1024);
        File known = file("DCIM/known.jpg", 100);
        ArrayList<String> mediaStorePaths = new ArrayList<>();
        mediaStorePaths.add(known.getAbsolutePath());
        set(page, "scannedPaths", mediaStorePaths);
        // The scan's last publish was just now, so the found files stay in the staging lists.
        ((java.util.concurrent.atomic.AtomicLong) field("lastScanTime").get(page)).set(System.currentTimeMillis() + 60000);

        Method collectFile = CleanPicCacheActivity.class.getDeclaredMethod("collectFile", File.class);
        collectFile.setAccessible(true);
        collectFile.invoke(page, small);
        collectFile.invoke(page, large);
        collectFile.invoke(page, known);

        assertEquals(List.of(small.getAbsolutePath()), paths(CleanPicCacheActivity.smallImageList.get()));
        assertEquals(List.of(large.getAbsolutePath()), paths(CleanPicCacheActivity.largeImageList.get()));
        assertEquals(500 * 1024 - 1, CleanPicCacheActivity.unsortedSize.get());
        assertEquals(500 * 1024, CleanPicCacheActivity.cleanedTotalSize.get());
    }

    private static List<String> paths(List<CleanPicCacheInfo> infos) {
        List<String> paths = new ArrayList<>();
        for (CleanPicCacheInfo info : infos) {
            paths.add(info.getFilePath());
        }
        return paths;
    }

    private static Field field(String name) throws Exception {
        Field f = CleanPicCacheActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        field(name).set(target, value);
    }
}
