package com.baidu.mobads.interfaces.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import java.util.Map;

/** Stand-in for the Baidu SDK feed container: told of each impression, click and playback step of a feed ad. */
public interface IXAdDummyContainer {
    boolean isAdAvailable(Context context, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params);

    void onImpression(View view, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params, Map<String, Object> extra);

    void onClick(View view, IXAdInstanceInfo ad, int fromType, IXAdFeedsRequestParameters params,
                 Map<String, Object> extra);

    void onStart(Context context, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params, Map<String, Object> extra);

    void onComplete(Context context, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params, Map<String, Object> extra);

    void onClose(Context context, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params, Map<String, Object> extra);

    void onCstartcard(Context context, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params,
                      Map<String, Object> extra);

    void onFullScreen(Context context, int iconStatus, IXAdInstanceInfo ad, IXAdFeedsRequestParameters params,
                      Map<String, Object> extra);
}
