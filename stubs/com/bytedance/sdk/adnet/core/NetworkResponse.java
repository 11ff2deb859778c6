// Stand-in for the ad SDK network stack's parsed response com.bytedance.sdk.adnet.core.NetworkResponse (not in the sources).
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.util.HttpUtils;

import java.util.List;
import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final List<Header> allHeaders;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, List<Header> allHeaders, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.allHeaders = allHeaders;
        this.headers = HttpUtils.toHeaderMap(allHeaders);
        this.networkTimeMs = networkTimeMs;
    }
}
