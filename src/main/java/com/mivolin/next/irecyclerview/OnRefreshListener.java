/*
 * Callback with no arguments for a pull-down reload of the list.
 */
package com.mivolin.next.irecyclerview;

/**
 * Told when the list is pulled down to reload.
 */
public interface OnRefreshListener {

    void onLoadingRefresh();
}
