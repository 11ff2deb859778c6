package com.ss.android.socialbase.appdownloader.notification;

public interface DialogLifecycle {
    void onDismiss();

    void onShow();
}
