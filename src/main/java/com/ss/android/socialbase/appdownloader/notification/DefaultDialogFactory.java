/*
 * Reports support through isSupported but createDialogBuilder returns null, so callers must
 * null-check the builder before using it.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

public class DefaultDialogFactory implements DialogFactory {
    @Override
    public DialogBuilder createDialogBuilder(Context context) {
        return null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    public boolean isDismissable() {
        return true;
    }

    public boolean isBlocking() {
        return false;
    }
}
