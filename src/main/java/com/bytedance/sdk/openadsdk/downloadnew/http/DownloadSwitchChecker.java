/*
 * Reports whether app downloads are allowed by delegating a() to AdSdkManager's isDownloadAllowed;
 * the constructor's Context is held only weakly.
 */
package com.bytedance.sdk.openadsdk.downloadnew.http;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;

import java.lang.ref.WeakReference;

/**
 * app下载开关检查器
 */
public class DownloadSwitchChecker implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 {

    private final WeakReference<Context> contextRef;

    /**
     * @param context 上下文
     */
    public DownloadSwitchChecker(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean a() {
        // Read fresh on every call, with nothing cached here.
        return AdSdkManager.getInstance().isDownloadAllowed();
    }
}
