// Stand-in for the download API's alert dialog builder com.ss.android.download.api.dialog.alert.AlertDialogBuilder
// (not in the sources): collects what the dialog shows into the description (model.FloatAdApi) a UI factory builds
// the dialog from.
package com.ss.android.download.api.dialog.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.model.FloatAdApi;

public class AlertDialogBuilder {
    private final FloatAdApi info = new FloatAdApi();

    public AlertDialogBuilder(Context context) {
        info.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        info.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        info.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveText(String text) {
        info.positiveText = text;
        return this;
    }

    public AlertDialogBuilder setNegativeText(String text) {
        info.negativeText = text;
        return this;
    }

    public AlertDialogBuilder setCallback(ButtonCallback callback) {
        info.listener = callback;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        info.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setIcon(Drawable icon) {
        info.icon = icon;
        return this;
    }

    public AlertDialogBuilder setLayoutType(int layoutType) {
        info.layoutType = layoutType;
        return this;
    }

    public FloatAdApi build() {
        return info;
    }
}
