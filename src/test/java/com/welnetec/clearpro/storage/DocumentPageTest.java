/*
 * Creates a small document on the test sdcard, opens DocumentActivity and waits until the
 * expandable adapter lists it. It then marks the document by long-pressing its row, taps
 * fast-clean, confirms the dialog, and checks that the file is gone. Rows are located by file path
 * through position, because the list mixes header rows with CleanRecentFileContentInfo rows.
 */
package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.row;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.DocumentActivity;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * Documents page, opened from the storage tab: it lists what the recent-file scanner finds in the document
 * folders (with the folder names hidden, the whole sdcard), and a checked document is deleted from storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPageTest {

    @Before
    public void bindPreferencesToThisApplication() {
        // Bound before the activity is built, so the page's preference calls during start-up find
        // an instance.
        PreferenceHelper.initInstance();
    }

    @Test
    public void listsADocumentAndDeletesItOnceChecked() throws Exception {
        // 100 bytes is enough; only the folder and name decide whether the scanner lists it.
        File doc = file("Documents/report.doc", 100);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class);
        DocumentActivity page = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recent_file_recycview);
        List<MultiItemEntity> rows = ((CleanRecentFileExpandableItemAdapter) list.getAdapter()).getData();
        // position is looked up afresh on each poll, so the wait ends as soon as a scanned entry
        // with this path appears.
        waitUntil(() -> position(rows, doc) != -1);

        // The position is looked up again instead of kept, because rows can shift as the scan adds
        // entries.
        View docRow = row(list, position(rows, doc));
        // The row shows the bare file name, not the path.
        assertEquals("report.doc", ((TextView) docRow.findViewById(R.id.tv_appname)).getText().toString());
        // A long click on the row container is what marks the document as checked for deletion.
        docRow.findViewById(R.id.list_item_rlyt).performLongClick();
        row(list, position(rows, doc));
        page.findViewById(R.id.btn_fastclean).performClick();
        // The latest dialog is the one fast-clean opened; clicking btn_sure carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // The check is made on storage rather than on the list, so the file must really be
        // deleted.
        assertFalse(doc.exists());
    }

    /**
     * Returns the index of the content row whose file URL equals the document's path, or -1 if
     * there is none. Header rows are skipped by the instanceof check. The match is on the exact
     * path string, so the scanner must report the same path form that file() produced.
     */
    private static int position(List<MultiItemEntity> rows, File doc) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CleanRecentFileContentInfo
                    && doc.getPath().equals(((CleanRecentFileContentInfo) rows.get(i)).getFileUrl())) {
                return i;
            }
        }
        return -1;
    }
}
