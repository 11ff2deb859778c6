/*
 * Holds listener interfaces as nested types. RewardVideoListener's methods return nothing, so the
 * player reports each stage and the listener only reacts to it.
 */
package com.welnetec.clearpro.adhelper;

/**
 * Callbacks of the full-screen ad formats.
 */
public class AdCallbacks {

    /**
     * Follows one reward video from its load to its close.
     */
    public interface RewardVideoListener {

        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);

        void onRewardVideoCached();

        void onSkippedVideo();

        void onVideoError();
    }
}
