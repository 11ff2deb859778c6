/*
 * Feeds a ListView with TextViews built in code, one per string, reusing a recycled view whenever
 * it is a TextView. The selected option is matched by equals at bind time, so after
 * changeSeleteName the new colour appears only when the list binds its rows again.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.longbo.wsclean.R;

import java.util.List;

/**
 * Rows of the drop-down list (ListPopwindow): one text per option, each itemHeight pixels high;
 * the selected option is shown in the theme colour.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data;
    private String selectName;
    private final float itemHeight;

    public ListPopupWindowAdapter(Context context, List<String> data, String selectName, float itemHeight) {
        this.context = context;
        this.data = data;
        this.selectName = selectName;
        this.itemHeight = itemHeight;
    }

    public void changeSeleteName(String selectName) {
        this.selectName = selectName;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getView for a
        // position.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is not a TextView is ignored and a fresh TextView is built.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The height is cast to int, which drops the fraction: 44.7f becomes 44 px. Width always
        // fills the list.
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));
        String name = data.get(position);
        text.setText(name);
        // The match is exact and case-sensitive, and a null selectName matches nothing. Every
        // other row gets the opaque grey 0xFF333333.
        text.setTextColor(name.equals(selectName)
                ? context.getResources().getColor(R.color.clean_theme_color) : 0xFF333333);
        return text;
    }
}
