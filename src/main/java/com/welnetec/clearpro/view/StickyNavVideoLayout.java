/*
 * Scrolls the layout's own content by the finger's vertical movement: interception claims a
 * gesture once it passes the touch slop, onTouchEvent turns each move into scrollBy, and scrollTo
 * clamps the offset to the header height and reports crossings of the top.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) is pushed up out of view by dragging; once it is
 * gone the rest sticks at the top and the listener hears it, and again when the header comes back.
 */
public class StickyNavVideoLayout extends LinearLayout {

    public interface OnToTopListener {
        void onToTop(boolean arg);
    }

    private OnToTopListener onToTopListener;
    private boolean scrollable = true;
    /**
     * The last state sent to the listener, so it hears only changes.
     */
    private boolean atTop = false;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public StickyNavVideoLayout(Context context) {
        this(context, null);
    }

    public StickyNavVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnToTopListener(OnToTopListener listener) {
        this.onToTopListener = listener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private int headerHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // lastY moves to the slop-crossing point so the first scroll does not jump by
                    // the slop distance.
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        // True claims the rest of the gesture from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up lowers Y, so lastY minus the new Y is positive and the header
            // scrolls out of view.
            scrollBy(0, (int) (lastY - event.getY()));
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through here, so every scroll is clamped: header 300, scrollY 280 and a 50
        // pixel drag give 330, clamped to 300, and the listener hears true.
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight())));
        // With no header or a zero-height one, the layout never counts as at the top.
        boolean top = headerHeight() > 0 && getScrollY() >= headerHeight();
        if (top != atTop) {
            atTop = top;
            if (onToTopListener != null) {
                onToTopListener.onToTop(top);
            }
        }
    }
}
