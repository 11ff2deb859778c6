// Stand-in for the download API's ad model contract com.ss.android.download.api.ad.IFloatAd (not in the sources):
// the members FloatAdModel implements.
package com.ss.android.download.api.ad;

import com.ss.android.download.api.model.CoverImage;
import com.ss.android.download.api.model.CrashSessionTracker;
import com.ss.android.socialbase.downloader.ipc.IUriResolver;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface IFloatAd {
    long getAdId();

    long getExpireTime();

    boolean isEnabled();

    int getType();

    String getTitle();

    String getDescription();

    CoverImage getCoverImage();

    List<String> getTags();

    JSONObject getExtra();

    String getPackageName();

    String getButtonText();

    String getWebUrl();

    Map<String, String> getHeaders();

    String getDownloadUrl();

    String getDeepLink();

    boolean isShowDialog();

    boolean isAllowDownload();

    boolean isShowBanner();

    boolean isSilent();

    int getRetryCount();

    boolean isSupportsResume();

    CrashSessionTracker getTracker();

    IUriResolver getUriResolver();
}
