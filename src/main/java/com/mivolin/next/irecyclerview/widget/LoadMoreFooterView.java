/*
 * A centred text row whose visibility and text follow a three-value status. IRecyclerView reads
 * canLoadMore to decide whether another load may start.
 */
package com.mivolin.next.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The row under the list: hidden, loading, or telling that the list has ended.
 */
public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Sets the visibility and text to match the initial GONE status.
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
        setText(status == Status.LOADING ? "..." : status == Status.THE_END ? "-" : "");
    }

    public boolean canLoadMore() {
        // True only when the status is GONE, so both LOADING and THE_END block further load
        // requests.
        return status == Status.GONE;
    }
}
