/*
 * Sends an optional JSON body and parses the reply into a JSONObject. The reply bytes are decoded
 * with the charset named in the response headers, falling back to a fixed default.
 */
package com.bytedance.sdk.adnet.image;

import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Response2;
import com.longbo.wsclean.StringDecoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import com.bytedance.sdk.adnet.util.HttpUtils;
import com.bytedance.sdk.adnet.err.ParseError;

public class JsonObjectRequest extends BodyRequest<JSONObject> {
    public JsonObjectRequest(int method, String url, JSONObject requestBody,
            Response2.Listener<JSONObject> listener) {
        // A JSONObject body is sent as its string form; a null body stays null, so no body is
        // sent.
        this(method, url, (requestBody == null) ? null : requestBody.toString(), listener);
    }

    public JsonObjectRequest(int method, String url, String requestBody, Response2.Listener<JSONObject> listener) {
        super(method, url, requestBody, listener);
    }

    @Override
    protected Response2<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpUtils.parseCharset(response.headers, StringDecoder.decode("BgECTFU=")));
            // Cache metadata comes from HttpUtils.buildCacheEntry, which may return null.
            return Response2.success(new JSONObject(jsonString), HttpUtils.buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response2.error(new ParseError(e));
        } catch (JSONException je) {
            return Response2.error(new ParseError(je));
        }
    }
}
