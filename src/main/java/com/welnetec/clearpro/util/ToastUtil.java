/*
 * Reuses one application-wide toast, created at class load with decoded placeholder text, for
 * every message. Each show method passes the text and duration to that shared instance through
 * configure and then shows it. Any exception is printed and swallowed, so callers never see a
 * failure and all of them share one toast's text and duration.
 */
package com.welnetec.clearpro.util;

import android.content.res.Resources;
import android.widget.Toast;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

public class ToastUtil {
    /**
     * Needs CleanAppApplication's context to be available when the class first loads.
     */
    private static final Toast toast = Toast.makeText(CleanAppApplication.getAppContext(), StringDecoder.decode("Qg=="), Toast.LENGTH_LONG);

    private static Toast configure(CharSequence text, int duration) {
        // Mutates the shared toast, so the last call's text and duration are what it holds.
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static void showShort(CharSequence text) {
        try {
            configure(text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(CharSequence text) {
        try {
            configure(text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showResource(int resId) {
        Resources resources;
        try {
            resources = CleanAppApplication.getAppContext().getResources();
            // The resource lookup sits inside the try, so a bad id is printed rather than thrown.
            configure(resources.getText(resId), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(CharSequence text, int duration) {
        try{
            configure(text, duration).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
