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
        return ad.optString("tit", null);
    }

    @Override
    public String getQueryKey() {
        return ad.optString("qk", null);
    }

    @Override
    public String getHtmlSnippet() {
        return ad.optString("html", null);
    }

    @Override
    public String getMainPictureUrl() {
        return ad.optString("w_picurl", null);
    }

    @Override
    public List<String> getThirdImpressionTrackingUrls() {
        return list("winurl");
    }

    @Override
    public List<String> getThirdClickTrackingUrls() {
        return list("clklogurl");
    }

    @Override
    public List<String> getStartTrackers() {
        return list("start");
    }

    @Override
    public List<String> getCloseTrackers() {
        return list("close");
    }

    @Override
    public List<String> getCstartcardTrackers() {
        return list("cstartcard");
    }

    @Override
    public List<String> getFullScreenTrackers() {
        return list("fullscreen");
    }
}
