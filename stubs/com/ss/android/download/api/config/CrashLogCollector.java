// Stand-in for the download API's UI factory contract com.ss.android.download.api.config.CrashLogCollector (so named
// in the sources; implemented by downloadlib.permission.PermissionDialogs): a toast and an alert dialog.
package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.model.FloatAdApi;

public interface CrashLogCollector {
    void showToast(Context context, String text, Drawable icon, int duration);

    Dialog createDialog(FloatAdApi api);
}
