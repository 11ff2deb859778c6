/*
 * Supplies the rows of a popup menu. Each row is a plain TextView built in code that shows one
 * MenuItemBean's title, and a recycled row is reused with only its text replaced.
 */
package com.mivolin.next.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivolin.next.bean.MenuItemBean;
import com.mivolin.next.common.commonwidget.util.DpConverter;

import java.util.List;

/**
 * The rows of a popup menu: one line of text a menu entry.
 */
public class PopuBaseAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuItemBean> items;

    public PopuBaseAdapter(Context context, List<MenuItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView only ever creates TextViews, so a recycled convertView can be cast safely.
        // Padding and gravity are set once, when the row is first created.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = DpConverter.dpToPx(context, 12f);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
        }
        row.setText(getItem(position).getTitle());
        return row;
    }
}
