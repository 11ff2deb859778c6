/*
 * Fluent contract for configuring a dialog: each setter returns a DialogBuilder so calls can be
 * chained, and getTaskListener exposes its TaskStateListener.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.DialogInterface;

public interface DialogBuilder {

    DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener);

    TaskStateListener getTaskListener();

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener);

    DialogBuilder setIcon(int drawable);

    DialogBuilder setMessage(String content);

    DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener);
}
