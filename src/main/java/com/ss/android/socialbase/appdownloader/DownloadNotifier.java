/*
 * Builds a fixed device description from android.os.Build values once, when the class loads, and
 * exposes it as DEVICE_INFO. Each optional part is added only when its Build field is non-empty,
 * and StringDecoder output joins the pieces.
 */
package com.ss.android.socialbase.appdownloader;

import android.os.Build;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

/**
 * Builds a device description string from the Build fields.
 */
public class DownloadNotifier {
    /**
     * Set only in the static initializer, so it holds the running device's Build values and never
     * changes afterwards.
     */
    public static final String DEVICE_INFO;

    static {
        // the model is only included for a matching codename
        boolean showModel = StringDecoder.decode("").equals(Build.VERSION.CODENAME)
                && !TextUtils.isEmpty(Build.MODEL);
        // RELEASE is appended twice, once after a decoded prefix and once after a space, and an
        // empty RELEASE drops both. The model/ID group is skipped entirely when showModel is false
        // and ID is empty.
        DEVICE_INFO = new StringBuilder()
                .append(StringDecoder.decode(""))

                // android版本
                .append(!TextUtils.isEmpty(Build.VERSION.RELEASE) ? StringDecoder.decode("") + Build.VERSION.RELEASE : "")

                .append(StringDecoder.decode(""))
                .append(!TextUtils.isEmpty(Build.VERSION.RELEASE) ? (" " + Build.VERSION.RELEASE) : "")

                .append((showModel || !TextUtils.isEmpty(Build.ID)) ?
                        (StringDecoder.decode("") + (showModel ? (" " + Build.MODEL) : "") + (!TextUtils.isEmpty(Build.ID) ? (StringDecoder.decode("") + Build.ID) : "")) : "")

                .append(StringDecoder.decode(""))
                .toString();
    }

}
