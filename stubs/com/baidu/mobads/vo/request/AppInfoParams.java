package com.baidu.mobads.vo.request;

import android.content.Context;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

import java.util.Map;

/** Stand-in for the Baidu SDK parameters of an app report: the common ones plus the app and its ad. */
public class AppInfoParams extends DefaultRequestParams {

    public String adId;
    private final IXAppInfo appInfo;

    public AppInfoParams(Context context, IXAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public Map<String, String> getAllParams() {
        Map<String, String> params = super.getAllParams();
        params.put("adid", String.valueOf(adId));
        params.put("apppkg", String.valueOf(appInfo.getPackageName()));
        return params;
    }
}
