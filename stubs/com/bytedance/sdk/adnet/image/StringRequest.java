// Stand-in for the ad SDK network stack's text request com.bytedance.sdk.adnet.image.StringRequest (not in the
// sources): the body as a string in the charset the response names.
package com.bytedance.sdk.adnet.image;

import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.err.ParseError;
import com.bytedance.sdk.adnet.util.HttpUtils;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private final Object lock = new Object();
    private Response2.Listener<String> listener;

    public StringRequest(int method, String url, Response2.Listener<String> listener) {
        super(method, url, listener);
        this.listener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected Response2<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data, HttpUtils.parseCharset(response.headers, "UTF-8"));
            return Response2.success(parsed, HttpUtils.buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response2.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Response2<String> response) {
        Response2.Listener<String> current;
        synchronized (lock) {
            current = listener;
        }
        if (current != null) {
            current.onResponse(response);
        }
    }
}
