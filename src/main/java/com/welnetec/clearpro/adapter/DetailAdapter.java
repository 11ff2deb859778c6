/*
 * Treats each string as a picture address and hands it to Glide, which loads it off the main
 * thread into the row's ImageView. A grey placeholder shows until the picture arrives.
 */
package com.welnetec.clearpro.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;

import java.util.List;

/**
 * The screenshots of an app on its detail page, one picture a row of the horizontal gallery.
 */
public class DetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailAdapter(List<String> data) {
        super(R.layout.item_detail_gallery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView picture = helper.getView(R.id.iv_detail_pic);
        // Glide.with(mContext) ties the request to the adapter's context. Calling into() on a
        // recycled ImageView replaces the request of the row it showed before.
        Glide.with(mContext).load(item).placeholder(R.drawable.clean_ad_bg_eeeeee).into(picture);
    }
}
