package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT banner view: a load answers "no ad" through the listener. */
public class BannerView extends FrameLayout {

    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    /**
     * Calls onNoAD at once, synchronously, while the SDK answers after a network fetch.
     */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
