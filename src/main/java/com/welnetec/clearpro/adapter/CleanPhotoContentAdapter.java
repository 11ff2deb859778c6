/*
 * Binds a flat list of month headers, each followed by its photos, and keeps the check state on
 * the CleanPhotoMonthHeadInfo and CleanWxClearInfo objects. A header click flips the header,
 * copies its new flag to every photo of that month, redraws, and calls onItemCheckChanged. A photo
 * click flips only that photo and calls onProgress, leaving the month flag and the redraw to the
 * page. Both calls pass a fixed 0 that carries no position.
 */
package com.welnetec.clearpro.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.io.File;
import java.util.List;

/**
 * Photos of one suggestion or folder, under month headers (type 1, a full row) in a grid of photos
 * (type 2). Checking a header checks its month and asks the page to recount the selection
 * (ItemClickListener); checking a photo asks the page to recount the month states, and with them
 * the selection (ProgressListener).
 */
public class CleanPhotoContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final Activity activity;
    private final String pageTitle;
    private final CleanFileContentAdapter.ItemClickListener itemClickListener;
    private final CleanCallback cleanCallback;
    private final ProgressListener progressListener;

    public CleanPhotoContentAdapter(Activity activity, List<MultiItemEntity> data, String pageTitle,
                                    CleanFileContentAdapter.ItemClickListener itemClickListener,
                                    CleanCallback cleanCallback, ProgressListener progressListener) {
        super(data);
        this.activity = activity;
        this.pageTitle = pageTitle;
        this.itemClickListener = itemClickListener;
        this.cleanCallback = cleanCallback;
        this.progressListener = progressListener;
        // Types 1 and 2 must match the item types that the header and photo entities report, or
        // convert receives the wrong layout.
        addItemType(1, R.layout.item_clean_photo_month_head);
        addItemType(2, R.layout.item_clean_photo_content);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof CleanPhotoMonthHeadInfo) {
            final CleanPhotoMonthHeadInfo head = (CleanPhotoMonthHeadInfo) item;
            // The stored year gets 1900 added and the stored month gets 1 added, so a stored month
            // of 0 shows as 1. The size shown is the month's total size, not the selected size.
            helper.setText(R.id.tv_photo_month, (head.getYear() + 1900) + "-" + (head.getMonth() + 1))
                    .setText(R.id.tv_photo_month_size, AppUtils.formatSize(head.getTotalSize(), false))
                    .setChecked(R.id.cb_photo_month, head.isChecked());
            helper.getView(R.id.cb_photo_month).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header's new flag is copied to every photo, so a partly checked month
                    // becomes all checked or all unchecked in one click: flipping an unchecked
                    // header with 2 of 5 photos checked checks all 5.
                    head.setChecked(!head.isChecked());
                    if (head.getSubItems() != null) {
                        for (CleanWxClearInfo info : head.getSubItems()) {
                            info.setChecked(head.isChecked());
                        }
                    }
                    // Redraws every row so the photo check boxes show the copied flags before the
                    // page recounts.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemCheckChanged(0);
                    }
                }
            });
        } else if (item instanceof CleanWxClearInfo) {
            final CleanWxClearInfo info = (CleanWxClearInfo) item;
            // Loads a 200x200 thumbnail from the photo's file path.
            GlideImageLoader.loadFileImageResized((ImageView) helper.getView(R.id.iv_photo_content), new File(info.getFilePath()), mContext, 200, 200);
            // The optimal label shows only for photos flagged optimal, and setVisible keeps its
            // space when hidden.
            helper.setChecked(R.id.cb_photo_content, info.isChecked())
                    .setVisible(R.id.tv_photo_optimal, info.isOptimal());
            // The whole cell, not just the box, toggles the photo; a new listener at each bind
            // captures the photo now shown in this cell.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    if (progressListener != null) {
                        progressListener.onProgress(0);
                    }
                }
            });
        }
    }
}
