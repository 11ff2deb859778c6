package com.baidu.mobads.vo.request;

import android.os.Build;

import com.baidu.mobads.constants.AdConstants;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu SDK common request parameters: app, SDK and device facts. */
public class DefaultRequestParams {

    public Map<String, String> getAllParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appsid", String.valueOf(XAdSDKFoundationFacade.getInstance().getAdConstants().getAppSid()));
        params.put("pack", String.valueOf(XAdSDKFoundationFacade.getInstance().getAdConstants().getAppPackageNameOfPublisher()));
        params.put("sdkv", AdConstants.SDK_VERSION);
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("brand", String.valueOf(Build.BRAND));
        params.put("model", String.valueOf(Build.MODEL));
        return params;
    }
}
