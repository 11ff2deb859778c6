/*
 * Caches a row view so its children can be looked up, and remembers the item and position last
 * bound to it; initViews must run before findView, or findView has no view to search.
 */
package com.welnetec.clearpro.adapter;

import android.view.View;

/**
 * Holder of one ListView row: keeps the row view, finds its children, and holds the item bound last.
 */
public class BaseListViewHolder<T> {

    protected View convertView;
    protected T data;
    protected int position;

    public void initViews(View convertView) {
        this.convertView = convertView;
    }

    public View findView(int id) {
        return convertView.findViewById(id);
    }

    public void bindData(T data, int position) {
        this.data = data;
        this.position = position;
    }
}
