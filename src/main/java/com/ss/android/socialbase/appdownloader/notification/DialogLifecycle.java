/*
 * Callback pair for a dialog's cancel and confirm outcomes.
 */
package com.ss.android.socialbase.appdownloader.notification;

public interface DialogLifecycle {
    void onCancel();

    void onConfirm();
}
