/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true) is called, since enabled starts
 * false.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IntercepeViewPager extends ViewPager {

    private boolean enabled;
    // 屏蔽滑动
    public IntercepeViewPager(Context context) {
        super(context);
    }

    public IntercepeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When paging is disabled, the pager does not consume touches.
        return enabled ? super.onTouchEvent(event) : false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            // Exceptions from the superclass intercept are swallowed and treated as not
            // intercepting.
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
