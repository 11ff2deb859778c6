/*
 * Every tap is routed through onRowClick. Selection mode is a flag stored on each item, not in the
 * adapter. A long press in normal mode sets that flag on every item, asks the activity to show its
 * selection UI, and then checks the pressed row. Opening folders and entering selection both
 * require the activity to be a CleanFileManagerActivity; otherwise those actions do nothing.
 */
package com.welnetec.clearpro.filemanager;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of one folder in the file manager. A tap opens a folder (a new page on the file manager) or a
 * file; a long press starts selection mode, where a tap checks the row.
 */
public class CleanFileContentAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {

    // Told of check changes; -1 asks the listener to recount the checked rows.
    public interface ItemClickListener {
        void onItemCheckChanged(int position);
    }

    private final Activity activity;
    private final ItemClickListener listener;
    /**
     * Formats last-modified times to the minute, in the default zone and locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CleanFileContentAdapter(Activity activity, List<CleanFileManagerInfo> data, ItemClickListener listener) {
        super(R.layout.item_file_manager, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CleanFileManagerInfo item) {
        File file = item.getFile();
        // Folders show their entry count and files their formatted size. list() returns null for
        // an unreadable folder, which is shown as 0.
        String detail = file.isDirectory()
                ? String.valueOf(file.list() == null ? 0 : file.list().length)
                : AppUtils.formatSize(file.length(), false);
        helper.setText(R.id.tv_file_name, file.getName())
                .setText(R.id.tv_file_detail, detail + "  " + dateFormat.format(new Date(file.lastModified())))
                .setImageResource(R.id.iv_file_icon, file.isDirectory() ? R.drawable.clean_file_folder : R.drawable.clean_file_unknown)
                .setGone(R.id.cb_file_check, item.isShowCheckBox())
                .setChecked(R.id.cb_file_check, item.isChecked());
        // Listeners are set on every bind because rows are recycled. Each closure captures the
        // item of this bind.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only from normal mode. Once checkboxes are shown, a long press just returns
                // true.
                if (!item.isShowCheckBox() && activity instanceof CleanFileManagerActivity) {
                    for (CleanFileManagerInfo info : getData()) {
                        info.setShowCheckBox(true);
                    }
                    ((CleanFileManagerActivity) activity).showSelectionMode();
                    // The flag was set on all items just above, so onRowClick takes the check
                    // branch and checks the pressed row.
                    onRowClick(item);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private void onRowClick(CleanFileManagerInfo item) {
        if (item.isShowCheckBox()) {
            item.setChecked(!item.isChecked());
            // The whole list is refreshed because the item's position is not known here.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemCheckChanged(-1);
            }
        } else if (item.getFile().isDirectory()) {
            if (activity instanceof CleanFileManagerActivity) {
                String path = item.getFile().getAbsolutePath();
                CleanFileContentFragment fragment = new CleanFileContentFragment();
                // The path is set before showFragment, so the fragment already has its folder when
                // it is shown.
                fragment.setCurrentPath(path);
                ((CleanFileManagerActivity) activity).showFragment(fragment, path);
            }
        } else {
            // Any file that is not a folder goes to FileUtils2.openFile; this adapter checks no
            // file type.
            FileUtils2.openFile(activity, item.getFile());
        }
    }
}
