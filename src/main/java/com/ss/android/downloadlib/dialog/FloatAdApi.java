/*
 * Supplies a download dialog factory that builds its dialogs with AlertDialogBuilder and shows
 * them through the dialog factory held by DownloadSettings. createDialogBuilder returns a builder
 * that keeps the button and cancel listeners in its own fields and passes the texts to the alert
 * builder. Calling getTaskListener wires those listeners into a button callback, builds the
 * dialog, shows it and returns a holder for it. Button texts must therefore be set before
 * getTaskListener, while listener fields are read only when a button fires.
 */
package com.ss.android.downloadlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.download.api.dialog.alert.AlertDialogBuilder;
import com.ss.android.download.api.dialog.alert.ButtonCallback;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.downloadlib.rom.CrashUploader;
import com.ss.android.socialbase.appdownloader.notification.DefaultDialogFactory;
import com.ss.android.socialbase.appdownloader.notification.DialogBuilder;
import com.ss.android.socialbase.appdownloader.notification.TaskStateListener;

public class FloatAdApi extends DefaultDialogFactory {
    /**
     * Tag passed to CrashUploader.report on every dialog build.
     */
    private static String TAG = FloatAdApi.class.getSimpleName();

    @Override
    public boolean isSupported() {
        // The factory always reports itself as usable, so callers that check isSupported take this
        // path.
        return true;
    }

    @Override
    public DialogBuilder createDialogBuilder(final Context ctx) {
        return new DialogBuilder() {
            // A fresh alert builder per DialogBuilder, so each dialog keeps its own texts and
            // callback.
            private AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
            // Listener fields may stay null; the callback checks each one before calling it.
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogInterface.OnCancelListener cancelListener;

            @Override
            public DialogBuilder setIcon(int id) {
                builder.setTitle(ctx.getResources().getString(id));
                return this;
            }

            @Override
            public DialogBuilder setMessage(String text) {
                builder.setMessage(text);
                return this;
            }

            @Override
            public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
                builder.setNegativeText(ctx.getResources().getString(resId));
                negativeListener = listener;
                return this;
            }

            @Override
            public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
                builder.setPositiveText(ctx.getResources().getString(resId));
                positiveListener = listener;
                return this;
            }

            @Override
            public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
                this.cancelListener = cancelListener;
                return this;
            }

            @Override
            public TaskStateListener getTaskListener() {
                builder.setCallback(new ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The cancel listener is skipped when no dialog is passed in, not only
                        // when no listener was set.
                        if (cancelListener != null && dialog != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
                CrashUploader.report(TAG, StringDecoder.decode(""), null);
                // Set after the callback and before build so the built dialog carries it.
                builder.setLayoutType(3);
                // The factory may return null; DialogHolder accepts that and then never shows
                // anything.
                Dialog dialog = DownloadSettings.getDialogFactory().createDialog(builder.build());
                return new DialogHolder(dialog);
            }
        };
    }

    @Override
    public boolean isDismissable() {
        // Whether dialogs may be dismissed depends only on the device check in AppUtils.
        return AppUtils.isModelNotListed();
    }

    /**
     * Adapts a shown Dialog to TaskStateListener: reset shows it again and isEnabled reports
     * whether it is on screen.
     */
    private static class DialogHolder implements TaskStateListener {
        private Dialog dialog;

        // Shows the dialog right away when one was created
        public DialogHolder(Dialog dialog) {
            // With no dialog the field stays null, so reset does nothing and isEnabled returns
            // false.
            if (dialog == null) return;
            this.dialog = dialog;
            reset();
        }

        @Override
        public void reset() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isEnabled() {
            // False both when no dialog exists and when the dialog has been dismissed.
            return dialog != null ? dialog.isShowing() : false;
        }
    }
}
