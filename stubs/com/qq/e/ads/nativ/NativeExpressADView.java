package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** Stand-in for the GDT template native ad view. */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    /**
     * Empty here, while in the SDK it renders the template and reports onRenderSuccess or
     * onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
    }
}
