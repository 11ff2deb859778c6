/*
 * The callbacks a pull-to-refresh header receives: start with heights, movement, refresh, release,
 * completion and reset.
 */
package com.mivolin.next.irecyclerview;

/**
 * A pull-to-refresh header: follows the pull, the release, the refresh and its end.
 */
public interface RefreshTrigger {

    void onStart(boolean refreshing, int headerHeight, int height);

    void onMove(boolean auto, boolean visible, int headerHeight);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
