/*
 * Toast helpers. The plain one must already run on a thread with a looper, while the activity ones
 * post the toast to that activity's UI thread.
 */
package com.welnetec.clearpro.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts, also from a worker thread through the activity's UI thread.
 */
public class ContextToastUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastOnUi(final Activity activity, final String msg) {
        // runOnUiThread runs the toast at once when called on the UI thread and posts it
        // otherwise. The final parameters are captured by the runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLongToastOnUi(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
