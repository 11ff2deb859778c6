package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** Stand-in for the Baidu banner ad view: its load answers "no ad" through the listener, after the caller's setup. */
public class AdView extends RelativeLayout {

    private static String appSid;

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        // Fails on the next main-loop turn, if a listener is set; the SDK loads banners.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static String getAppSid() {
        return appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
