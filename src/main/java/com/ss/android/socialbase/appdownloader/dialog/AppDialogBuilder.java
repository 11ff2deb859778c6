/*
 * Adapts the platform AlertDialog.Builder to the DialogBuilder interface. Each setter forwards its
 * argument to the wrapped builder and returns this, so calls can be chained. getTaskListener then
 * shows the dialog and returns a TaskStateListener handle over it. All setters must be called
 * before getTaskListener, because changes to the builder do not reach a dialog it has already
 * shown.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.notification.AbstractDialogBuilder;
import com.ss.android.socialbase.appdownloader.notification.DialogBuilder;
import com.ss.android.socialbase.appdownloader.notification.TaskStateListener;

public class AppDialogBuilder extends AbstractDialogBuilder {
    private AlertDialog.Builder builder;

    public AppDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    @Override
    public DialogBuilder setIcon(int resId) {
        if (builder != null) {
            builder.setTitle(resId);
        }
        return this;
    }

    @Override
    public DialogBuilder setMessage(String message) {
        if (builder != null) {
            builder.setMessage(message);
        }
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        if (builder != null) {
            builder.setPositiveButton(textId, listener);
        }
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        if (builder != null) {
            builder.setNegativeButton(textId, listener);
        }
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (builder != null) {
            builder.setOnCancelListener(listener);
        }
        return this;
    }

    /**
     * Each call runs builder.show() in the wrapper constructor, so calling this twice displays two
     * separate dialogs from the same settings.
     */
    @Override
    public TaskStateListener getTaskListener() {
        return new AlertDialogWrapper(builder);
    }

    /**
     * Keeps the shown dialog so its owner can check it and bring it back; the dialog stays null
     * only when the wrapper is given a null builder.
     */
    private static class AlertDialogWrapper implements TaskStateListener {
        private AlertDialog dialog;

        public AlertDialogWrapper(AlertDialog.Builder builder) {
            if (builder != null) {
                dialog = builder.show();
            }
        }

        /**
         * Shows the same dialog object again instead of building a new one, so its message,
         * buttons and listeners are kept.
         */
        @Override
        public void reset() {
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Reports whether the dialog is on screen, and false when there is no dialog, so callers
         * can decide whether to call reset.
         */
        @Override
        public boolean isEnabled() {
            return dialog != null ? dialog.isShowing() : false;
        }
    }
}
