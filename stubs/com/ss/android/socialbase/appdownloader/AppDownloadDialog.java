// Stand-in for the app downloader's confirmation dialog com.ss.android.socialbase.appdownloader.AppDownloadDialog (not
// in the sources): one dialog at a time; its buttons answer the lifecycle's onConfirm and onCancel.
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.notification.DialogLifecycle;

public final class AppDownloadDialog {
    private static volatile boolean showing;

    private AppDownloadDialog() {
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void show(Activity activity, final DialogLifecycle lifecycle) {
        showing = true;
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lifecycle.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lifecycle.onCancel();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showing = false;
                    }
                })
                .show();
    }
}
