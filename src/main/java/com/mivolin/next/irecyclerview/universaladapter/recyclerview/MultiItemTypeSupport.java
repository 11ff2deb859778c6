/*
 * Maps each item and its position to a view type, and each view type to the layout resource
 * inflated for it.
 */
package com.mivolin.next.irecyclerview.universaladapter.recyclerview;

/**
 * Which layout each row of a multi-type list uses.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int viewType);

    int getItemViewType(int position, T t);
}
