package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.List;

/** Stand-in for the Baidu native ad loader: a request answers "no ad" through the listener. */
public class BaiduNative {

    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously here; the SDK fetches an ad and answers later.
     */
    public void makeRequest(RequestParameters parameters) {
        if (listener != null) {
            listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
        }
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
