/*
 * Supplies a DialogBuilder for a Context, with isSupported telling whether this factory can create
 * dialogs.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

public interface DialogFactory {
    /**
     * 创建一个Builder
     */
    DialogBuilder createDialogBuilder(Context context);

    /**
     * 当前工厂是否支持创建Dialog
     */
    boolean isSupported();
}
