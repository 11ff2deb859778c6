package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.longbo.wsclean.R;

import com.welnetec.clearpro.residue.CleanResidueChildInfo;
import com.welnetec.clearpro.residue.CleanResidueDetailActivity;
import com.welnetec.clearpro.residue.ResidueNode;
import com.welnetec.clearpro.residue.ResidueScanner;
import com.welnetec.clearpro.residue.ScanStats;
import com.welnetec.clearpro.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A residue file removed from the detail page leaves the scan totals and the group it came from:
 * the found and selected totals lose its size and one file each, the app's group too.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidueRulesTest {

    @Test
    public void removingAFileTakesItOutOfTheTotalsAndItsAppGroup() {
        ResidueNode other = new ResidueNode();
        other.packageName = "com.other";
        other.size = 900;
        other.count = 3;
        ResidueNode gone = new ResidueNode();
        gone.packageName = "com.gone";
        gone.size = 500;
        gone.count = 2;
        ResidueScanner.residueNodes.clear();
        ResidueScanner.residueNodes.add(other);
        ResidueScanner.residueNodes.add(gone);
        ResidueScanner.stats = new ScanStats();
        ResidueScanner.stats.totalSize = 1400;
        ResidueScanner.stats.totalCount = 5;
        ResidueScanner.stats.selectedSize = 1400;
        ResidueScanner.stats.selectedCount = 5;

        ResidueScanner.removeResidue(new CleanResidueChildInfo("/sdcard/gone/a.log", true, 200), "com.gone");

        assertEquals(1200, ResidueScanner.stats.totalSize);
        assertEquals(4, ResidueScanner.stats.totalCount);
        assertEquals(1200, ResidueScanner.stats.selectedSize);
        assertEquals(4, ResidueScanner.stats.selectedCount);
        assertEquals(300, gone.size);
        assertEquals(1, gone.count);
        assertEquals(900, other.size);
        assertEquals(3, other.count);
    }

    @Test
    public void detailCleanChangesTheShownFilesOnlyOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getCacheDir(), "a.log");
        junk.createNewFile();
        ResidueNode gone = new ResidueNode();
        gone.packageName = "com.gone";
        gone.children.add(new CleanResidueChildInfo(junk.getPath(), true, 200));
        gone.children.add(new CleanResidueChildInfo("/sdcard/gone/b.log", false, 100));
        ResidueScanner.residueNodes.clear();
        ResidueScanner.residueNodes.add(gone);
        ResidueScanner.stats = new ScanStats();

        // an app listed under its package name
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CleanResidueDetailActivity.launch(list, "com.gone", gone.children, "com.gone");
        CleanResidueDetailActivity page = Robolectric.buildActivity(CleanResidueDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // the page's loading task holds its busy flag, which turns a click away, until it ends
        waitForWorkers();
        page.findViewById(R.id.btn_fastclean).performClick();
        waitForWorkers();
        // the worker deleted the file; the list the adapter shows changes only on the main thread
        assertFalse(junk.exists());
        assertEquals(2, gone.children.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gone.children.size());
    }

    private static void waitForWorkers() throws InterruptedException {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) TaskExecutor.executor;
        for (int i = 0; i < 500 && workers.getCompletedTaskCount() < workers.getTaskCount(); i++) {
            Thread.sleep(20);
        }
    }
}
