/*
 * Turns each CleanBigGarbageItemInfo into a tile. The size text switches from the scanning string
 * to the formatted total once isScanFinish is true, and the badge text is picked from the notice
 * state. convert only reads the item, so a tile changes on screen only after its item changes and
 * the adapter is notified.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.util.AppUtils;

import java.util.List;

// Tiles of the storage tab: icon, name, size found (or "scanning" until the scan of the tile ends),
// a red point for news and a badge when the tile holds the most (notice 1) or grew the most (notice 2).
public class CleanBigGarbageAdapter extends BaseQuickAdapter<CleanBigGarbageItemInfo, BaseViewHolder> {

    public CleanBigGarbageAdapter(Context context, List<CleanBigGarbageItemInfo> data) {
        super(R.layout.item_clean_big_garbage, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanBigGarbageItemInfo item) {
        // The red point uses setVisible, which keeps its space when hidden, while the badge uses
        // setGone, which takes a visible flag and removes the badge from layout when the notice is
        // STATE_NONE.
        helper.setImageResource(R.id.iv_big_garbage_icon, item.getResoureId())
                .setText(R.id.tv_big_garbage_name, item.getName())
                .setText(R.id.tv_big_garbage_size, item.isScanFinish()
                        ? AppUtils.formatSize(item.getTotalSize(), false)
                        : mContext.getString(R.string.clean_big_garbage_scanning))
                .setVisible(R.id.iv_big_garbage_red_point, item.isRed_point())
                .setGone(R.id.tv_big_garbage_notice, item.getNotice() != CleanBigGarbageItemInfo.STATE_NONE);
        if (item.getNotice() == CleanBigGarbageItemInfo.STATE_MUCH) {
            helper.setText(R.id.tv_big_garbage_notice, R.string.clean_big_garbage_notice_much);
        } else if (item.getNotice() == CleanBigGarbageItemInfo.STATE_GROW) {
            helper.setText(R.id.tv_big_garbage_notice, R.string.clean_big_garbage_notice_grow);
        }
    }
}
