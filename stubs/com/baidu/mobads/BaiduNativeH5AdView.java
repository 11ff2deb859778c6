package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the Baidu SDK native H5 ad view: the layout a feed H5 ad is shown in, with its placement. */
public class BaiduNativeH5AdView extends RelativeLayout {

    private BaiduNativeAdPlacement adPlacement;

    public BaiduNativeH5AdView(Context context) {
        super(context);
    }

    public BaiduNativeAdPlacement getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(BaiduNativeAdPlacement adPlacement) {
        this.adPlacement = adPlacement;
    }
}
