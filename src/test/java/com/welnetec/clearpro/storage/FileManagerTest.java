package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.grantAppPermissions;
import static com.welnetec.clearpro.storage.StorageTestSupport.row;
import static com.welnetec.clearpro.storage.StorageTestSupport.sdcard;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.ClearActivity;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileContentFragment;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.util.FileActionHelper;
import com.welnetec.clearpro.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Job 7: the file manager lists the sdcard, sorts folders before files by name, opens folders and files. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void browsesSortsAndOpens() throws Exception {
        grantAppPermissions();
        File readme = file("Docs/readme.txt", 10);
        file("b.txt", 20);
        file("a.txt", 30);
        new File(sdcard(), "Alpha").mkdirs();

        CleanFileManagerActivity page = Robolectric.buildActivity(CleanFileManagerActivity.class).setup().get();
        final CleanFileContentFragment root = (CleanFileContentFragment) page.currentFragment;
        final RecyclerView list = root.getView().findViewById(R.id.rv_wx);
        waitUntil(() -> list.getAdapter() != null && ((CleanFileContentAdapter) list.getAdapter()).getData().size() == 4);

        root.sortFiles("");
        assertEquals(List.of("Alpha", "Docs", "a.txt", "b.txt"), names((CleanFileContentAdapter) list.getAdapter()));

        row(list, 1).performClick();
        final CleanFileContentFragment docs = (CleanFileContentFragment) page.currentFragment;
        waitUntil(() -> docs.getView() != null && ((CleanFileContentAdapter) ((RecyclerView) docs.getView().findViewById(R.id.rv_wx)).getAdapter()).getData().size() == 1);
        assertEquals(new File(sdcard(), "Docs").getAbsolutePath(), docs.getCurrentPath());

        row((RecyclerView) docs.getView().findViewById(R.id.rv_wx), 0).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.fromFile(readme), open.getData());
    }

    @Test
    public void refreshChangesTheShownListOnlyOnTheMainThread() throws Exception {
        grantAppPermissions();
        file("a.txt", 10);
        File gone = file("b.txt", 20);

        CleanFileManagerActivity page = Robolectric.buildActivity(CleanFileManagerActivity.class).setup().get();
        CleanFileContentFragment root = (CleanFileContentFragment) page.currentFragment;
        RecyclerView list = root.getView().findViewById(R.id.rv_wx);
        waitUntil(() -> list.getAdapter() != null && ((CleanFileContentAdapter) list.getAdapter()).getData().size() == 2);
        List<String> shown = names((CleanFileContentAdapter) list.getAdapter());

        assertTrue(gone.delete());
        file("c.txt", 30);
        root.refreshFiles();
        ThreadPoolExecutor workers = (ThreadPoolExecutor) TaskExecutor.executor;
        for (int i = 0; i < 500 && workers.getCompletedTaskCount() < workers.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        // the worker is done, the main thread has not run: the list the adapter shows is as it was
        assertEquals(shown, names((CleanFileContentAdapter) list.getAdapter()));

        waitUntil(() -> names((CleanFileContentAdapter) list.getAdapter()).contains("c.txt"));
        assertEquals(List.of("a.txt", "c.txt"), names((CleanFileContentAdapter) list.getAdapter()));
    }

    @Test
    public void copyingAFolderCopiesTheChildrenTheTargetLacks() throws Exception {
        File from = file("From/a.txt", 10).getParentFile();
        File to = new File(sdcard(), "To");
        new FileActionHelper(Robolectric.buildActivity(ClearActivity.class).get()).copyTree(from, to);
        assertEquals(10, new File(to, "a.txt").length());
    }

    private static List<String> names(CleanFileContentAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (CleanFileManagerInfo info : adapter.getData()) {
            names.add(info.getFile().getName());
        }
        return names;
    }
}
