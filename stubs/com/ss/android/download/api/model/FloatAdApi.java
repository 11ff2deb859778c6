// Stand-in for the download API's alert dialog description com.ss.android.download.api.model.FloatAdApi (so named in
// the sources): what downloadlib.permission.PermissionDialogs builds its dialog from; AlertDialogBuilder fills it.
package com.ss.android.download.api.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.dialog.alert.ButtonCallback;

public class FloatAdApi {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable;
    public Drawable icon;
    public ButtonCallback listener;
    public int layoutType;
}
