/*
 * Base for ListView adapters over a java.util.List. It answers count, item and id from that list
 * and sends every getView call to the subclass's getContentView. It also keeps a LayoutInflater
 * for subclasses to inflate their rows with.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: subclasses give the row view in getContentView.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected LayoutInflater mInflater;

    public BasicAdapter(Context context, List<T> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the item, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContentView(position, convertView, parent);
    }

    protected abstract View getContentView(int position, View convertView, ViewGroup parent);

    @SuppressWarnings("unchecked")
    protected <V extends View> V getAdapterView(View convertView, int id) {
        // Unchecked cast to whatever view type the caller assigns the result to; a mismatched type
        // fails with ClassCastException at the caller.
        return (V) convertView.findViewById(id);
    }
}
