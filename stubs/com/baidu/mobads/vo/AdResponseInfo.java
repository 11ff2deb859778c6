package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for the Baidu SDK ad response read from the server's JSON: its list of ads. */
public class AdResponseInfo implements IXAdResponseInfo {

    private final ArrayList<IXAdInstanceInfo> ads = new ArrayList<IXAdInstanceInfo>();

    public AdResponseInfo(String json) throws JSONException {
        JSONArray array = new JSONObject(json).optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new XAdInstanceInfo(array.getJSONObject(i)));
        }
    }

    @Override
    public ArrayList<IXAdInstanceInfo> getAdInstanceList() {
        return ads;
    }

    @Override
    public IXAdInstanceInfo getPrimaryAdInstanceInfo() {
        return ads.isEmpty() ? null : ads.get(0);
    }
}
