/*
 * Opens the download tasks page the way a notification does, by sending a PendingIntent. A task
 * then goes through DownloadManager while the page is open, and the test waits for it to fail. It
 * finds the task's row in the laid-out RecyclerView and checks the retry label. Clicking that
 * button posts a WAITING state on the default EventBus, which a recorder registered only around
 * the click picks up.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.DownloadTaskActivity;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks page, opened from the failed-download notification: a task the manager takes on while the page is
 * open shows up with its state, and the button of a failed task resumes it. The task is started through the
 * manager with an empty URL, which fails; addTask itself refuses every task (its save path, joined with a hidden ""
 * separator, falls outside the download folder).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskPageTest {

    /**
     * Records the state of each DownloadTaskEvent, in the order the bus delivers them, so the test
     * can check which states a click caused.
     */
    public static class StateRecorder {
        final List<DownloadState> states = new ArrayList<>();

        @Subscribe
        public void onEvent(DownloadTaskEvent event) {
            states.add(event.downloadTaskInfo.getState());
        }
    }

    @Test
    public void newTaskIsListedAndItsButtonResumesItOnceFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as NotificationHelper.showFailCountNotify builds it
        Intent intent = new Intent(app, DownloadTaskActivity.class);
        // The page gets 668 under the key that StringDecoder returns for an empty input, in the
        // same shape as the notification's intent.
        intent.putExtra(StringDecoder.decode(""), 668);
        // Sending the PendingIntent only records the start on the shadow application. The activity
        // is then built from that recorded intent.
        PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_ONE_SHOT).send();
        DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        DownloadInfo task = new DownloadInfo();
        task.setId(9002);
        task.setAppName("Task App");
        task.setPackageName("com.example.task");
        task.setPackName("com.example.task");
        // Both URLs are empty, so the download fails on its own without any network.
        task.setUrl("");
        task.setDownUrl("");
        DownloadManager.getInstance().startDownload(task);
        // Waits at most 150 rounds of 20 ms, which is 3 seconds, until the task reaches FAILURE.
        // It idles each round so events posted to the main thread reach the page.
        for (int i = 0; i < 150 && task.getState() != DownloadState.FAILURE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle, so the page also handles the last state change before its rows are read.
        ShadowLooper.idleMainLooper();

        RecyclerView rows = activity.findViewById(R.id.rv_download_tasks);
        // Without measure and layout the RecyclerView has no child views, and rowOf would find
        // nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        View row = rowOf(rows, "Task App");
        assertNotNull(row);
        TextView button = row.findViewById(R.id.btn_down);
        // A failed task's button shows the retry string, which confirms that the page saw the
        // FAILURE state.
        assertEquals(app.getString(R.string.download_retry), button.getText().toString());

        // Storage permissions are granted before the click, so the resume path runs with them
        // already allowed.
        shadowOf(app).grantPermissions(PermissionChecker.storagePermissions);
        StateRecorder recorder = new StateRecorder();
        EventBus.getDefault().register(recorder);
        try {
            button.performClick();
        } finally {
            // Unregistering in finally keeps the recorder off the default bus for later tests,
            // even if the click throws.
            EventBus.getDefault().unregister(recorder);
        }
        assertTrue(recorder.states.contains(DownloadState.WAITING));
    }

    /**
     * Matches rows by their title text. It sees only laid-out children, and returns null if none
     * matches.
     */
    private static View rowOf(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_big_child_unused_package_title)).getText())) {
                return row;
            }
        }
        return null;
    }
}
