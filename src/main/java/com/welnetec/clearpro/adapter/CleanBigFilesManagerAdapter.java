/*
 * Fills a big-file row from a CleanFileManagerInfo: file name, owner text, size read from the
 * file, and checked state. It only registers the check box and the row for child clicks, so
 * changing the checked flag is left to the page's child-click handler.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

/**
 * Big files: name, owner app (content), size and a check box; the row and the check box are child
 * views the page handles.
 */
public class CleanBigFilesManagerAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {

    public CleanBigFilesManagerAdapter(Context context, List<CleanFileManagerInfo> data) {
        super(R.layout.item_clean_bigfiles_manager, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanFileManagerInfo item) {
        // File.length() is read on every bind and gives 0 for a file that no longer exists.
        helper.setText(R.id.tv_bigfile_name, item.getFile().getName())
                .setText(R.id.tv_bigfile_owner, item.getContent())
                .setText(R.id.tv_bigfile_size, AppUtils.formatSize(item.getFile().length(), false))
                .setChecked(R.id.cb_app_check, item.isChecked())
                .addOnClickListener(R.id.cb_app_check, R.id.rl_rippview);
    }
}
