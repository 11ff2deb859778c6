package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in for one Baidu native ad. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getAppPackage();

    boolean isDownloadApp();

    boolean isAdAvailable(Context context);

    MaterialType getMaterialType();

    void recordImpression(View view);

    void handleClick(View view);

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }
}
