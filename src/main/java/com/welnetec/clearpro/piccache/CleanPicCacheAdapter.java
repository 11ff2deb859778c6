/*
 * Binds CleanPicCacheInfo items to item_pic_cache cells as a preview of at most four thumbnails.
 * Each thumbnail is loaded from its file path at half of an 80dp square. Items at index 4 or later
 * stay in the data but their cells are hidden. When there are more than four items, the fourth
 * cell (index 3) shows a count overlay and loses its padding. For 7 items, cells 0 to 3 are
 * visible, 4 to 6 are hidden, and cell 3 shows the text prefix followed by 4.
 */
package com.welnetec.clearpro.piccache;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GlideImageLoader;

import java.io.File;
import java.util.List;

public class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    /**
     * Half a dip converted to pixels, used as the padding around every thumbnail except the one
     * with the count.
     */
    int itemPadding = DisplayUtil.dip2pxWithAppContext(0.5f);
    int imageSize = 0;

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        bindItem(helper, item);
    }

    public CleanPicCacheAdapter(List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache, data);
        // 80dp in pixels; bindItem requests thumbnails at half this size on each side.
        imageSize = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 80.0F);
    }


    public boolean shouldShowCount(int position) {
        // True only at index 3 when the list has at least five items; with exactly four, the
        // fourth cell is a plain thumbnail.
        return 3 == position && mData.size() > 4;
    }

    /**
     * 绑定单个图片条目：缩略图、可见性与剩余数量
     */
    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageView iv_photo_mouth = helper.getView(R.id.iv_photo_mouth);
        // Any exception from building the File or starting the load hides the image view instead
        // of failing the bind.
        try {
            GlideImageLoader.loadFileImageResized(iv_photo_mouth, new File(item.getFilePath()), mContext,imageSize/2,imageSize/2);
            iv_photo_mouth.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            iv_photo_mouth.setVisibility(View.GONE);
        }

        // CleanPicCacheInfo does not override equals, so this finds the item by identity and scans
        // the list on every bind; an item that is not found gives -1 and is bound as a visible
        // cell without a count.
        int itemIndex = mData.indexOf(item);
        TextView countTextView = helper.getView(R.id.tv_wx_mine_num);
        final View itemView = helper.itemView;
        if (itemIndex >= 4) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        View flPotoContainer = helper.getView(R.id.fl_pic);
        if (shouldShowCount(itemIndex)) {
            // The count is size minus 3, so it includes the item under the overlay: 10 items give
            // 7.
            countTextView.setText(StringDecoder.decode("WA==") + (mData.size() - 3));
            countTextView.setVisibility(View.VISIBLE);
            flPotoContainer.setPadding(0, 0, 0, 0);
        } else {
            countTextView.setVisibility(View.GONE);
            flPotoContainer.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        }
    }





}
