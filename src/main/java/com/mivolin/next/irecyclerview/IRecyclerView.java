/*
 * Wraps every adapter set on the list in WrapperAdapter, which adds a header row at position 0 and
 * the footer row at the end and shifts the caller's rows down by one. When scrolling comes to rest
 * with the last row visible and the footer idle, the footer switches to LOADING and the load-more
 * listener is called with it. To allow another load, the listener must set the status back to
 * GONE, or set THE_END to stop loading.
 */
package com.mivolin.next.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;

/**
 * A list with header views above its rows and a load-more footer below them: scrolled to its end,
 * it asks its listener for the next page.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * The header and footer use view types at the very bottom of the int range. The inner
     * adapter's own types must differ from both, or its rows would be handed the header or footer
     * view.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * All header views live in this one vertical container, which forms the single header row, so
     * adding a header never changes the item count.
     */
    private LinearLayout headerContainer;
    private LoadMoreFooterView loadMoreFooterView;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    private void loadMoreIfAtEnd() {
        // The footer's status guards against repeated requests: once LOADING is set below,
        // canLoadMore stays false until the status is set back to GONE.
        if (!loadMoreEnabled || onLoadMoreListener == null || !loadMoreFooterView.canLoadMore()) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only LinearLayoutManager is checked, so with any other layout manager no load is ever
        // requested. The count here is the wrapped count: with 10 inner rows it is 12, so the last
        // visible position must reach 11, which is the footer row.
        if (lm instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }

    public void addHeaderView(View view) {
        // A view still attached to another parent is detached first, because a View can have only
        // one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerContainer.addView(view);
        if (getAdapter() != null) {
            // Position 0 is the header container's row; it is refreshed so its new height gets
            // laid out.
            getAdapter().notifyItemChanged(0);
        }
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // After this, getAdapter returns the wrapper rather than the adapter passed in, so callers
        // must keep their own reference to reach their data.
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            // Passes the inner adapter's change events on with every position moved up by one for
            // the header row; for example, an insert at inner position 0 becomes an insert at 1.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Adds two rows, the header at 0 and the footer at the end, so an empty inner adapter
            // still gives a count of 2.
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header and footer holders wrap the same single views every time, so each of
                // those views can appear in only one row at once.
                return new ViewHolder(headerContainer) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(loadMoreFooterView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // The header and footer need no binding. Every other position is shifted back by one
            // before the inner adapter binds it.
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
