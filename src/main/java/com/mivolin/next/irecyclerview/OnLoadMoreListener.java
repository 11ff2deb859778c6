/*
 * Callback for loading the next page. Its argument is the footer view, already set to LOADING.
 */
package com.mivolin.next.irecyclerview;

import android.view.View;

/**
 * Told when the list is scrolled to its end while more can be loaded; gets the footer view.
 */
public interface OnLoadMoreListener {

    void onLoadMore(View loadMoreView);
}
