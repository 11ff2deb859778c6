package com.baidu.mobads.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeResponse;

/** Stand-in for the Baidu native video view. */
public class XNativeView extends RelativeLayout {

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
    }

    /**
     * Draws nothing here; the SDK renders the ad's video.
     */
    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
