package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.DownloadTaskActivity;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager2;
import com.welnetec.clearpro.download.DownloadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Download tasks page, opened from the failed-download notification: it lists the manager's tasks with name and
 * state, and a tap on a failed task resumes it. The task is started through the manager with an empty URL, which
 * fails; addTask itself refuses every task (its save path, joined with a hidden "" separator, falls outside the
 * download folder).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskPageTest {

    @Test
    public void failedTaskIsListedAndResumesOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadInfo task = new DownloadInfo();
        task.setId(9002);
        task.setAppName("Task App");
        task.setPackageName("com.example.task");
        task.setPackName("com.example.task");
        task.setUrl("");
        task.setDownUrl("");
        manager.startDownload(task);
        long deadline = System.currentTimeMillis() + 3000;
        while (task.getState() != DownloadState.FAILURE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // as NotificationHelper.showFailCountNotify builds it
        Intent intent = new Intent(app, DownloadTaskActivity.class);
        intent.putExtra(StringDecoder.decode(""), 668);
        PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_ONE_SHOT).send();
        DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        ViewGroup rows = activity.findViewById(R.id.ll_download_tasks);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Task App", ((TextView) row.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("FAILURE", ((TextView) row.findViewById(R.id.tv_task_state)).getText().toString());

        row.performClick();
        assertEquals(DownloadState.WAITING, task.getState());
        row = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("WAITING", ((TextView) row.findViewById(R.id.tv_task_state)).getText().toString());
    }
}
