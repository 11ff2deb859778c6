/*
 * setListener(PacketSprite) and setListener(PacketRain) are overloads chosen by argument type at
 * compile time. Passing null therefore needs a cast to pick one.
 */
package com.welnetec.clearpro.fragment;

import android.support.v4.app.Fragment;

/**
 * The video tab. The main screen tells it apart when tabs change (status bar, statistics); the short-video
 * page embeds it when online video is on, hands it its listeners and tells it when the page is scrolled to
 * the top. Its three current main tabs do not include it.
 */
public class VideoMainFragment extends Fragment {

    /** Listener of the video tab's page state. */
    public interface PacketSprite {
    }

    /** Told the id of a video item picked in the tab. */
    public interface PacketRain {
        void fall(int id);
    }

    /**
     * Each setter replaces the field rather than adding to it, so a second call drops the first
     * listener.
     */
    private PacketSprite stateListener;
    private PacketRain itemListener;
    private boolean toTop;

    public void setListener(PacketSprite listener) {
        stateListener = listener;
    }

    public void setListener(PacketRain listener) {
        itemListener = listener;
    }

    /** Whether the embedding page is scrolled to the top (the tab then scrolls on its own). */
    public void setToTopState(boolean toTop) {
        this.toTop = toTop;
    }
}
