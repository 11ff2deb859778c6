/*
 * Builds a small sdcard tree, opens CleanFileManagerActivity and walks it. It waits for the root
 * listing, sorts it, opens the Docs folder from its row, then opens the file inside and checks the
 * started intent's data. The activity's currentFragment is read again after the folder click,
 * because opening a folder puts another CleanFileContentFragment in charge, with its own list.
 */
package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.grantAppPermissions;
import static com.welnetec.clearpro.storage.StorageTestSupport.row;
import static com.welnetec.clearpro.storage.StorageTestSupport.sdcard;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileContentFragment;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 7: the file manager lists the sdcard, sorts folders before files by name, opens folders and files. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void browsesSortsAndOpens() throws Exception {
        // Permissions are granted first so the listing can read the sdcard.
        grantAppPermissions();
        // Docs holds exactly one file, so its listing can be awaited by a size of 1.
        File readme = file("Docs/readme.txt", 10);
        file("b.txt", 20);
        file("a.txt", 30);
        // Alpha is an empty folder; it must still be listed and sorted ahead of the files.
        new File(sdcard(), "Alpha").mkdirs();

        CleanFileManagerActivity page = Robolectric.buildActivity(CleanFileManagerActivity.class).setup().get();
        final CleanFileContentFragment root = (CleanFileContentFragment) page.currentFragment;
        final RecyclerView list = root.getView().findViewById(R.id.rv_wx);
        // The root holds 4 entries: Alpha, Docs, a.txt and b.txt. The adapter itself may not exist
        // yet, hence the null check.
        waitUntil(() -> list.getAdapter() != null && ((CleanFileContentAdapter) list.getAdapter()).getData().size() == 4);

        // b.txt is created before a.txt, so the sorted result below can't come from creation order
        // alone.
        root.sortFiles("");
        // Folders come first and each group goes by name.
        assertEquals(List.of("Alpha", "Docs", "a.txt", "b.txt"), names((CleanFileContentAdapter) list.getAdapter()));

        // After the sort, row 1 is Docs, so the sort must run before this click.
        row(list, 1).performClick();
        final CleanFileContentFragment docs = (CleanFileContentFragment) page.currentFragment;
        waitUntil(() -> docs.getView() != null && ((CleanFileContentAdapter) ((RecyclerView) docs.getView().findViewById(R.id.rv_wx)).getAdapter()).getData().size() == 1);
        // The new fragment's current path must be the absolute path of the opened folder.
        assertEquals(new File(sdcard(), "Docs").getAbsolutePath(), docs.getCurrentPath());

        row((RecyclerView) docs.getView().findViewById(R.id.rv_wx), 0).performClick();
        // Opening a file starts another activity rather than a fragment, so its intent is read
        // from the activity's shadow.
        Intent open = shadowOf(page).getNextStartedActivity();
        // The intent's data must be the file Uri of readme.txt.
        assertEquals(Uri.fromFile(readme), open.getData());
    }

    /**
     * Maps the adapter's entries to bare file names, in list order, so they can be compared with a
     * literal list.
     */
    private static List<String> names(CleanFileContentAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (CleanFileManagerInfo info : adapter.getData()) {
            names.add(info.getFile().getName());
        }
        return names;
    }
}
