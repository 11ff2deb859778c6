/*
 * Sets the overlay window type on the given params by Android version, TYPE_APPLICATION_OVERLAY
 * from 8.0 and TYPE_PHONE before; it needs an instance although it keeps no state.
 */
package com.welnetec.clearpro.util;

import android.os.Build;
import android.view.WindowManager;

/**
 * The window type a floating view may use on this Android version.
 */
public class WindowTypeUtil {

    @SuppressWarnings("deprecation")
    public void setWindowType(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }
}
