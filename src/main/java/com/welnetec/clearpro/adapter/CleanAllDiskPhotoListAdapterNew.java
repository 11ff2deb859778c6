/*
 * Binds each cached picture to a grid cell: it loads a 200x200 thumbnail from the file path and
 * mirrors the item's checked flag in the cell's check box. A box click flips the flag and reports
 * the item's current index to the listener. The checked state lives in the CleanPicCacheInfo
 * objects, so it survives cell recycling.
 */
package com.welnetec.clearpro.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.piccache.CleanPicCacheInfo;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.io.File;
import java.util.List;

/**
 * Grid of cached pictures found on the sdcard. The check box of a cell toggles it and tells the page
 * which position changed; a tap elsewhere is the page's item click (the big photo).
 */
public class CleanAllDiskPhotoListAdapterNew extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    private final CleanFileContentAdapter.ItemClickListener itemClickListener;

    public CleanAllDiskPhotoListAdapterNew(Activity activity, List<CleanPicCacheInfo> data, int conditionType,
                                           CleanFileContentAdapter.ItemClickListener itemClickListener,
                                           ProgressListener progressListener) {
        super(R.layout.item_clean_disk_photo, data);
        // Gives convert the context the image loader needs.
        mContext = activity;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CleanPicCacheInfo item) {
        GlideImageLoader.loadFileImageResized((ImageView) helper.getView(R.id.iv_disk_photo), new File(item.getFilePath()), mContext, 200, 200);
        helper.setChecked(R.id.cb_disk_photo, item.isChecked());
        // A new listener is set at every bind so it captures the item now shown in this cell, not
        // one bound earlier to the recycled view.
        helper.getView(R.id.cb_disk_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                if (itemClickListener != null) {
                    // indexOf finds the item at click time, so the reported position stays right
                    // after earlier items are removed; it yields -1 if the item is no longer in
                    // the list.
                    itemClickListener.onItemCheckChanged(mData.indexOf(item));
                }
            }
        });
    }
}
