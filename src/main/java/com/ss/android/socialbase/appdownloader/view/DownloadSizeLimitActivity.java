/*
 * Queues incoming intents that each carry a download id and shows one confirmation dialog at a
 * time with that download's total size. The user's choice then resumes or restarts the download
 * through the download manager. onNewIntent stores the intent, and onResume moves it into the
 * queue and calls showNextDialog. A button click acts on the download, and resetState clears the
 * handle and moves to the next queued intent, finishing once the queue is empty. Cancelling the
 * dialog finishes the activity at once.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.appdownloader.ResourceHelper;
import com.ss.android.socialbase.appdownloader.dialog.AppDialogBuilder;
import com.ss.android.socialbase.appdownloader.notification.DialogBuilder;
import com.ss.android.socialbase.appdownloader.notification.DialogFactory;
import com.ss.android.socialbase.appdownloader.notification.TaskStateListener;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

import java.util.LinkedList;
import java.util.Queue;

public class DownloadSizeLimitActivity extends Activity implements DialogInterface.OnClickListener {
    /**
     * Intents waiting for a dialog: onResume adds to it, and showNextDialog takes one per dialog.
     */
    private Queue<Intent> pendingIntents = new LinkedList<>();
    private Intent currentIntent;
    private int downloadId;
    /**
     * Copied from the download's isResumable flag; onClick uses it to choose which button triggers
     * which manager call.
     */
    private boolean continueDownload;

    /**
     * Non-null while a dialog is pending; showNextDialog will not start another until resetState
     * clears it.
     */
    private TaskStateListener dialogHandle;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only records the intent; it is queued in the onResume that the platform calls after
        // onNewIntent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            pendingIntents.add(intent);
            // Clearing the intent stops a later resume from queuing the same intent again.
            setIntent(null);

            showNextDialog();
        }

        // Shows the pending dialog again if it is no longer on screen when the activity comes back
        // to the foreground.
        if (dialogHandle != null) {
            if (!dialogHandle.isEnabled()) {
                dialogHandle.reset();
            }
        }
    }

    private void showNextDialog() {
        if (dialogHandle != null) {
            return;
        }

        if (pendingIntents.isEmpty()) {
            finish();
            return;
        }

        currentIntent = pendingIntents.poll();
        int downloadId = currentIntent.getIntExtra(StringDecoder.decode(""), 0);

        DownloadInfo info = DownloadManagerHolder.getDownloadManager(getApplicationContext()).getDownloadInfo(downloadId);
        // An unknown id skips to the next queued intent, because resetState calls back into this
        // method.
        if (info == null) {
            resetState();
            return;
        }

        this.downloadId = info.getId();
        this.continueDownload = info.isResumable();
        String totalSize = Formatter.formatFileSize(this, info.getTotalBytes());
        String appName = getString(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")));

        DialogFactory factory = AppDownloadHelper.getInstance().getDialogFactory();
        if (factory != null) {
            DialogBuilder builder = factory.createDialogBuilder(this);
            if (builder == null) {
                builder = new AppDialogBuilder(this);
            }

            // The fallback builder is used only when the factory exists but returns no builder of
            // its own.
            if (builder != null) {
                if (continueDownload) {
                    builder.setIcon(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")))
                            .setMessage(getString(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), totalSize, appName))
                            .setPositiveButton(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), this)
                            .setNegativeButton(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), this);
                } else {
                    builder.setIcon(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")))
                            .setMessage(getString(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), totalSize, appName))
                            .setPositiveButton(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), this)
                            .setNegativeButton(ResourceHelper.getResourceIdByName(this, StringDecoder.decode("")), this);
                }

                // getTaskListener displays the dialog right away; cancelling it finishes the
                // activity without handling the intents still queued.
                dialogHandle = builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                }).getTaskListener();
            }
        }
    }

    /**
     * Must run after each dialog outcome, because showNextDialog returns early while a handle is
     * set.
     */
    private void resetState() {
        dialogHandle = null;
        continueDownload = false;
        downloadId = 0;

        showNextDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For a resumable download the negative button resumes it, unless the id is 0; otherwise
        // the positive button restarts it. Any other button leaves the download alone but still
        // moves the queue on.
        if (continueDownload && which == DialogInterface.BUTTON_NEGATIVE) {
            if (downloadId != 0) {
                DownloadManagerHolder.getDownloadManager(getApplicationContext()).resume(downloadId);
            }
        } else if (!continueDownload && which == DialogInterface.BUTTON_POSITIVE) {
            DownloadManagerHolder.getDownloadManager(getApplicationContext()).restart(downloadId);
        }

        resetState();
    }
}
