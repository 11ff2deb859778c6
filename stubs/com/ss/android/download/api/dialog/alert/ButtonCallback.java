// Stand-in for the download API's dialog button callback com.ss.android.download.api.dialog.alert.ButtonCallback
// (not in the sources): told which way an alert dialog was answered.
package com.ss.android.download.api.dialog.alert;

import android.content.DialogInterface;

public interface ButtonCallback {
    void onPositive(DialogInterface dialog);

    void onNegative(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
