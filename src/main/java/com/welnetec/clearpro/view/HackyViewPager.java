/*
 * Only interception is wrapped; onTouchEvent still reaches the base pager unchanged.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// A ViewPager for zoomable pictures: a touch the zoom gesture leaves inconsistent does not crash the pager.
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base check is swallowed and treated as not
            // intercepting, so the event goes on to the page's view.
            return false;
        }
    }
}
