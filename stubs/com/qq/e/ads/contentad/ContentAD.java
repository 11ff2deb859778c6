package com.qq.e.ads.contentad;

import android.content.Context;

import java.util.List;

/** Stand-in for the GDT content-feed loader: a load answers "no content" through the listener. */
public class ContentAD {

    private final ContentADListener listener;

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onNoContentAD synchronously, while the SDK requests a page of feed items and answers
     * later.
     */
    public void loadAD(int page, int count, boolean withAd) {
        if (listener != null) {
            listener.onNoContentAD(5004);
        }
    }

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> items);

        void onNoContentAD(int errorCode);

        void onContentADStatusChanged(ContentAdData item);

        void onContentADError(ContentAdData item, int errorCode);

        void onADVideoLoaded(ContentAdData item);
    }
}
