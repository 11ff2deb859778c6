/*
 * Scroller that replaces every requested duration with its own field, so a pager using it turns
 * pages at one set speed.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller whose every scroll takes the duration set on it, for slow page turns.
 */
public class DurationScroller extends Scroller {

    /**
     * The value is in milliseconds. setDuration must be called before a scroll starts to affect
     * that scroll.
     */
    private int duration = 250;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The caller's duration is never used. Both overloads pass the field instead.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
