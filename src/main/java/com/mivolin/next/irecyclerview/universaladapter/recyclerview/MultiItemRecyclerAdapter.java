/*
 * A RecyclerView adapter over a list of items. MultiItemTypeSupport maps each item to a view type
 * and each type to a layout, ViewHolderHelper inflates that layout, and the subclass's convert
 * fills it from the item. The list is held by reference and changed in place by setData and
 * addData, which notify the matching range.
 */
package com.mivolin.next.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivolin.next.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take their layout from a {@link MultiItemTypeSupport} and are filled
 * by {@link #convert}.
 */
public abstract class MultiItemRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected Context mContext;
    protected List<T> mDatas;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private final PageState pageState = new PageState();

    public MultiItemRecyclerAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.mContext = context;
        // A null list is replaced by an empty ArrayList, so mDatas is never null. A list passed in
        // is used as it is, so it must support clear and addAll.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(ViewHolderHelper holder, T t);

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderHelper.get(mContext, parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setData(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        // Notifies only the appended range: with 5 items and 3 added, positions 5 to 7 are
        // reported as inserted.
        notifyItemRangeInserted(start, datas.size());
    }

    /** The list's paging state: whether the next data a load brings refreshes the list or is appended. */
    public PageState getAdHelper() {
        return pageState;
    }

    public static class PageState {
        private boolean refresh = true;

        public void setAdEnabled(boolean refresh) {
            this.refresh = refresh;
        }
    }
}
