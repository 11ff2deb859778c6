/*
 * Drives a sticky header over a RecyclerView. On each onDraw the decoration picks up the current
 * adapter, finds the first visible position for linear, grid or staggered layouts, and searches
 * backward from it for the nearest item of the given header view type. When such a header sits at
 * or before the first visible item, the StickyHeadContainer is asked to bind that position and the
 * StickyListener is told how far to shift it up, so the next header pushes it off; otherwise the
 * listener is told to hide it. Any adapter data change resets the container.
 */
package com.welnetec.clearpro.view.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 该类实现RecyclerView粘性悬浮头部
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyHeadContainer headContainer;
    private RecyclerView.Adapter adapter;
    /**
     * headerPosition is -1 after every adapter swap until a header is found; a later search that
     * finds none leaves the last found value in place.
     */
    private int headerPosition, headerViewType; //悬浮头部的位置和类型
    private int firstVisiblePosition;// 第一个可见的被显示的位置
    /**
     * Buffer for staggered layouts, reallocated on each call with one slot per span.
     */
    private int[] firstVisiblePositions;
    private boolean stickyEnabled = true;
    private StickyListener listener;

    /**
     * headerViewType is compared with adapter.getItemViewType to decide which rows count as
     * headers.
     */
    public StickyHeaderDecoration(StickyHeadContainer headContainer, int headerViewType) {
        this.headContainer = headContainer;
        this.headerViewType = headerViewType;
    }

    public void setListener(StickyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // bindAdapter must run before adapter is read, since it picks up a swapped adapter and
        // clears headerPosition.
        bindAdapter(parent);
        if (adapter != null) {
            //此方法会将第一个可见的position赋值下
            updateHeaderPosition(parent);
            //判断是否需要开启粘性头部，此处通过外部的开关或者找不到指定类型的view都不会去开启
            //当第一个可见的被显示view的位置，大于或者等于指定的头部positon，则说明需要显示头部
            if (stickyEnabled && firstVisiblePosition >= headerPosition && headerPosition != -1) {
                //得到头部下已经绑定数据的view
                View view = parent.findChildViewUnder(c.getWidth() / 2, headContainer.getChildHeight() + 0.01f);
                //更新头部数据
                headContainer.onDataChange(headerPosition);

                //判断下面这个view是否需要移动
                int moveTop = 0;
                // The probe point is at the horizontal middle, just below the header's height. If
                // that row is itself a header and its top is still positive, say header height 100
                // and row top 60, moveTop = 60 - 100 = -40 and the sticky header moves up 40 px.
                // At a top of 0 or below, or for a non-header row, moveTop stays 0.
                if (isHeaderView(parent, view)) {
                    //下一个view是需要停在头部的话，就是头部移动
                    if (view.getTop() > 0) {
                        //说明这个view的位置到顶端的处理，已经小于一个高度了。因此此时将头部stickContainer上移到它的顶部位置，做到一种推开的效果
                        moveTop = view.getTop() - headContainer.getChildHeight();
                    }
                }
                if (listener != null) {
                    listener.translateHeader(moveTop);
                }
            } else if (listener != null) {
                listener.hideHeader();
            }
        }
    }

    /**
     * Only a successful search replaces this.headerPosition, so a failed one keeps the previous
     * header.
     */
    private void updateHeaderPosition(RecyclerView parent) {
        //listview中第一个可见的被显示的position
        firstVisiblePosition = findFirstVisiblePosition(parent.getLayoutManager());
        //通过第一个显示的位置，向前方找到指定的头部，由于是粘性头部，必定会在前面
        int headerPosition = findHeaderPosition(firstVisiblePosition);
        if (headerPosition >= 0) {
            if (this.headerPosition != headerPosition) {
                this.headerPosition = headerPosition;
            }
        }
    }

    /**
     * 从第一个位置往其前方寻找正确类型的头部
     */
    private int findHeaderPosition(int firstPosition) {
        // Walks from firstPosition down to 0. A firstPosition of -1, which RecyclerView returns
        // when nothing is visible, skips the loop and gives -1.
        for (int i = firstPosition; i >= 0; i--) {
            int viewType = adapter.getItemViewType(i);
            if (isHeaderType(viewType)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isHeaderType(int itemViewType) {
        return headerViewType == itemViewType;
    }

    /**
     * Returns 0 for any layout manager other than the three handled here.
     */
    private int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisiblePosition = 0;

        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // For staggered layouts the smallest first position across spans wins, e.g. spans
            // showing 5, 3 and 4 give 3.
            firstVisiblePositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstVisiblePositions);
            int min = Integer.MAX_VALUE;
            for (int value : firstVisiblePositions) {
                min = Math.min(value, min);
            }
            firstVisiblePosition = min;
        }

        return firstVisiblePosition;
    }

    /**
     * Acts only when the adapter instance changes. A null adapter leaves headerPosition at -1, and
     * onDraw then does nothing.
     */
    private void bindAdapter(RecyclerView parent) {
        RecyclerView.Adapter newAdapter = parent.getAdapter();
        if (adapter != newAdapter) {
            this.adapter = newAdapter;
            headerPosition = -1;
            if (adapter == null) {
                return;
            }
            // Every kind of data notification, whatever its range, routes to resetHeader.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    resetHeader();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    resetHeader();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    resetHeader();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    resetHeader();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    resetHeader();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    resetHeader();
                }
            });
        }

    }

    /**
     * Asks the container to drop its bound header so the next onDraw binds it again.
     */
    private void resetHeader() {
        headContainer.reset();
    }

    /**
     * 根据传入进来的view的位置，通过adapter获取它的种类，判断是不是header
     */
    private boolean isHeaderView(RecyclerView parent, View view) {
        // getChildAdapterPosition gives -1 when the child has no adapter position, for instance
        // while it is being removed; such a view is treated as not a header.
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == -1)
            return false;
        int itemViewType = adapter.getItemViewType(adapterPosition);
        return isHeaderType(itemViewType);
    }
}
