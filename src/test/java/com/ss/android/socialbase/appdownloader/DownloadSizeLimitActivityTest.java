/*
 * Starts the size-limit activity through Robolectric's full create, start and resume setup with a
 * task id the engine has never seen, then checks the result right after setup.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ss.android.socialbase.appdownloader.view.DownloadSizeLimitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// The size-limit screen, started with the id of a task as Android starts it from the manifest: when the download
// engine holds no record of that task, it asks nothing and closes.
@RunWith(RobolectricTestRunner.class)
public class DownloadSizeLimitActivityTest {
    @Test
    public void unknownTaskClosesWithoutDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSizeLimitActivity.class);
        intent.putExtra("", 424242);
        DownloadSizeLimitActivity activity = Robolectric.buildActivity(DownloadSizeLimitActivity.class, intent)
                .setup().get();
        // isFinishing being true means finish was called during setup, and a null latest dialog
        // means no dialog was built at any point in this test.
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
