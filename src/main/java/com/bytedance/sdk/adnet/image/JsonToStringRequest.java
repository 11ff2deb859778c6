/*
 * Sends an optional JSON body but returns the reply as plain text, decoded with the charset from
 * the response headers or a fixed default. The reply is not parsed as JSON, so any text body
 * succeeds.
 */
package com.bytedance.sdk.adnet.image;

import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Response2;
import com.longbo.wsclean.StringDecoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import com.bytedance.sdk.adnet.util.HttpUtils;
import com.bytedance.sdk.adnet.err.ParseError;

public class JsonToStringRequest extends BodyRequest<String> {

    public JsonToStringRequest(int method, String url, JSONObject requestBody,
                               Response2.Listener<String> listener) {
        super(method, url, (requestBody == null) ? null : requestBody.toString(), listener);
    }

    @Override
    protected Response2<String> parseNetworkResponse(NetworkResponse response) {
        String parsed = null;
        try {
            parsed = new String(response.data,
                    HttpUtils.parseCharset(response.headers, StringDecoder.decode("BgECTFU=")));
            return Response2.success(parsed, HttpUtils.buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response2.error(new ParseError(e));
        }
    }
}
