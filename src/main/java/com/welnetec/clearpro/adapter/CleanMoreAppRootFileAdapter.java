/*
 * Shows one row per FileInfo with its name and total size. It reads the list passed in, which it
 * shares with the caller, so removeInfo drops the entry from that same list and redraws, and the
 * caller's list loses it too.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

// Rows of the leftover root path list: one per uninstalled app, its name and the size of its folders.
public class CleanMoreAppRootFileAdapter extends BaseAdapter {
    private final Context context;
    private final List<FileInfo> list;

    public CleanMoreAppRootFileAdapter(Context context, List<FileInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void removeInfo(FileInfo info) {
        // Removal matches by equals on the FileInfo; an entry not in the list changes nothing but
        // still triggers a redraw.
        list.remove(info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is, since both of its text views are overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clean_more_app_root_file, parent, false);
        }
        FileInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(AppUtils.formatSize(info.getAllSize(), false));
        return convertView;
    }
}
