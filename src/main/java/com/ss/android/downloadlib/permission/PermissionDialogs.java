/*
 * Supplies the toast and dialog UI behind the CrashLogCollector interface. showToast displays a
 * plain text toast, and createDialog turns a FloatAdApi description into an AlertDialog that is
 * already showing. Button presses and cancellation are passed back to the listener held in that
 * FloatAdApi, which is checked for null at the moment of each event.
 */
package com.ss.android.downloadlib.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.ss.android.download.api.config.CrashLogCollector;
import com.ss.android.download.api.model.FloatAdApi;

public class PermissionDialogs implements CrashLogCollector {
    @Override
    public void showToast(Context context, String text, Drawable icon, int duration) {
        // Only the context and text are used, and the toast always shows for the short duration.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog createDialog(FloatAdApi api) {
        return buildDialog(api);
    }

    /**
     * Returns null for a null api. Otherwise the dialog is built and shown in one chain, so
     * cancel-on-outside-touch, the cancel listener and the icon are applied to a dialog already on
     * screen.
     */
    private static Dialog buildDialog(final FloatAdApi api) {
        AlertDialog result;
        if (api == null) {
            result = null;
        } else {
            result = new AlertDialog.Builder(api.context)
                    .setTitle(api.title)
                    .setMessage(api.message)
                    .setPositiveButton(api.positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener is read when the button is pressed, not when the dialog
                            // is built, so with a null listener the button only dismisses the
                            // dialog.
                            if (api.listener != null) {
                                api.listener.onPositive(dialog);
                            }
                        }
                    }).setNegativeButton(api.negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (api.listener != null) {
                                api.listener.onNegative(dialog);
                            }
                        }
                    }).show();
            result.setCanceledOnTouchOutside(api.cancelable);
            result.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (api.listener != null) {
                        api.listener.onCancel(dialog);
                    }
                }
            });
            // Skipped for a null icon, leaving the dialog without one.
            if (api.icon != null) {
                result.setIcon(api.icon);
            }
        }
        return result;
    }
}
