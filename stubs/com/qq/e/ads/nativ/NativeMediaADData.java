package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for one GDT content-feed ad with media. */
public interface NativeMediaADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    boolean isVideoAD();

    boolean isVideoLoaded();

    boolean isPlaying();

    void bindView(MediaView mediaView, boolean useDefaultController);

    void setMediaListener(MediaListener listener);

    void setVolumeOn(boolean volumeOn);

    void play();

    void stop();

    void resume();

    void onScroll(int position, ViewGroup parent);

    void preLoadVideo();

    void onExpouse(View view);

    void onClicked(View view);

    void destroy();
}
