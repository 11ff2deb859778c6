/*
 * Keeps one child view as the sticky header. onDataChange rebinds it through HeaderDataCallback
 * only when the position changes, and scrollChild shifts it vertically by translation, with no
 * relayout.
 */
package com.welnetec.clearpro.view.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the sticky copy of a list's group header above a RecyclerView. StickyHeaderDecoration tells it
 * which adapter position heads the top of the list (onDataChange) and how far the next header pushes it
 * up (scrollChild); the page binds the header's views in HeaderDataCallback.bindHeader.
 */
public class StickyHeadContainer extends FrameLayout {

    public interface HeaderDataCallback {
        void bindHeader(int position);
    }

    private HeaderDataCallback dataCallback;
    /**
     * -1 marks that no header is bound, so the first onDataChange with a real position always
     * binds.
     */
    private int boundPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(HeaderDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void onDataChange(int position) {
        if (position != boundPosition && dataCallback != null) {
            dataCallback.bindHeader(position);
        }
        // Stored even with no callback, so a callback set later won't bind until the position
        // changes again.
        boundPosition = position;
    }

    public void scrollChild(int offset) {
        View child = getChildAt(0);
        if (child != null) {
            // Translation moves only the drawn header and leaves the layout unchanged; a negative
            // offset slides it up.
            child.setTranslationY(offset);
        }
    }

    public void reset() {
        // Forcing -1 makes the next onDataChange rebind, even for the same position.
        boundPosition = -1;
        scrollChild(0);
    }

    public int getChildHeight() {
        View child = getChildAt(0);
        return child == null ? 0 : child.getHeight();
    }
}
