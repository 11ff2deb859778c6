package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT content-feed video listener. */
public interface MediaListener {
    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onReplayButtonClicked();

    void onADButtonClicked();

    void onFullScreenChanged(boolean inFullScreen);
}
