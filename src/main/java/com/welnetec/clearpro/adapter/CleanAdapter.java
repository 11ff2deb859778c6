/*
 * Shows the rows of ClearActivity's item list, fetching that list from the activity on every call,
 * so whatever list the activity holds at that moment drives the rows once the adapter is notified.
 * Each row is a map whose name and detail entries fill two text views.
 */
package com.welnetec.clearpro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.ClearActivity;
import com.welnetec.clearpro.util.FileActionHelper;
import com.welnetec.clearpro.util.FileListHelper;

import java.util.HashMap;

// Rows of the junk folder browser (ClearActivity): the entries of the current folder, name and detail.
public class CleanAdapter extends BaseAdapter {
    private final ClearActivity activity;
    private final FileListHelper fileListHelper;

    public CleanAdapter(ClearActivity activity, FileListHelper fileListHelper) {
        this.activity = activity;
        this.fileListHelper = fileListHelper;
    }

    @Override
    public int getCount() {
        return activity.getItems() == null ? 0 : activity.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the ListView has no recycled row to hand back; attachToRoot is
            // false because the ListView adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_clear_file, parent, false);
        }
        // String.valueOf turns a missing or null map entry into the text "null" rather than
        // throwing.
        HashMap<String, Object> item = activity.getItems().get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(item.get(FileActionHelper.KEY_NAME)));
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(String.valueOf(item.get(FileActionHelper.KEY_DETAIL)));
        return convertView;
    }
}
