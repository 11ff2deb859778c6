package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu SDK ad description read from one ad of a response. */
public class XAdInstanceInfo implements IXAdInstanceInfo {

    private final JSONObject ad;

    public XAdInstanceInfo(JSONObject ad) {
        this.ad = ad;
    }

    private List<String> list(String key) {
        List<String> result = new ArrayList<String>();
        JSONArray array = ad.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }

    @Override
    public String getAdId() {
        return ad.optString("id", null);
    }

    @Override
    public String getTitle() {
        return ad.optString("title", null);
    }

    @Override
    public String getQueryKey() {
        return ad.optString("queryKey", null);
    }

    @Override
    public String getHtmlSnippet() {
        return ad.optString("htmlSnippet", null);
    }

    @Override
    public String getMainPictureUrl() {
        return ad.optString("mainPictureUrl", null);
    }

    @Override
    public List<String> getThirdImpressionTrackingUrls() {
        return list("impressionTrackers");
    }

    @Override
    public List<String> getThirdClickTrackingUrls() {
        return list("clickTrackers");
    }

    @Override
    public List<String> getStartTrackers() {
        return list("startTrackers");
    }

    @Override
    public List<String> getCloseTrackers() {
        return list("closeTrackers");
    }

    @Override
    public List<String> getCstartcardTrackers() {
        return list("cstartcardTrackers");
    }

    @Override
    public List<String> getFullScreenTrackers() {
        return list("fullScreenTrackers");
    }

    @Override
    public String getAppName() {
        return ad.optString("appName", null);
    }

    @Override
    public String getAppPackageName() {
        return ad.optString("appPackageName", null);
    }

    @Override
    public long getAppSize() {
        return ad.optLong("appSize", 0);
    }

    @Override
    public String getClickThroughUrl() {
        return ad.optString("clickThroughUrl", null);
    }

    @Override
    public String getOriginClickUrl() {
        return ad.optString("originClickUrl", null);
    }

    @Override
    public boolean isPopNotif() {
        return ad.optBoolean("popNotif", true);
    }

    @Override
    public boolean isAutoOpen() {
        return ad.optBoolean("autoOpen", false);
    }

    @Override
    public boolean isActionOnlyWifi() {
        return ad.optBoolean("actionOnlyWifi", false);
    }

    @Override
    public boolean isTooLarge() {
        return ad.optBoolean("tooLarge", false);
    }

    @Override
    public boolean getAPOOpen() {
        return ad.optBoolean("apoOpen", false);
    }

    @Override
    public String getPage() {
        return ad.optString("page", null);
    }
}
