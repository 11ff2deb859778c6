/*
 * Creates three files on the test sdcard through StorageTestSupport and opens the big-files page.
 * It waits until the page's adapter holds two entries and the stop-scan bar is no longer visible,
 * then checks their order and owner. The 10 MB file sits exactly on the limit and must be left
 * out, so the cutoff is strictly greater than 10 MB.
 */
package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.grantAppPermissions;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanBigFilesManagerActivity;
import com.welnetec.clearpro.adapter.CleanBigFilesManagerAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Job 6: big files (over 10 MB) are found down to three folder levels, biggest first, with their owner. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesTest {

    @Test
    public void findsBigFilesThreeLevelsDeepBiggestFirst() throws Exception {
        // Permissions are granted first so the page's scan can read the sdcard.
        grantAppPermissions();
        // 11 MB, three folders below the root, so a file at depth three must still be found.
        File deep = file("Movies/trip/day1/video.mp4", 11L * 1024 * 1024);
        File top = file("backup.iso", 12L * 1024 * 1024);
        // 10 * 1024 * 1024 = 10,485,760 bytes exactly, which is not above the limit, so this file
        // must not be listed.
        file("Download/small.bin", 10L * 1024 * 1024);

        CleanBigFilesManagerActivity page = Robolectric.buildActivity(CleanBigFilesManagerActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_bigfiles_manager);
        final CleanBigFilesManagerAdapter adapter = (CleanBigFilesManagerAdapter) list.getAdapter();
        // Both conditions are awaited: two rows can be present before the scan ends, and the
        // stop-scan bar stops being visible only then.
        waitUntil(() -> adapter.getData().size() == 2 && page.findViewById(R.id.rl_filesmanager_top_buttom_stopscan).getVisibility() != android.view.View.VISIBLE);

        List<CleanFileManagerInfo> found = adapter.getData();
        // 12 MB ahead of 11 MB shows that the list is sorted biggest first.
        assertEquals(top, found.get(0).getFile());
        assertEquals(deep, found.get(1).getFile());
        // The owner is the first-level folder when no app claims the path.
        assertEquals("Movies", found.get(1).getContent());
    }
}
