// Stand-in for the ad SDK network stack's queue factory com.bytedance.sdk.adnet.core.RequestQueueFactory (not in the
// sources): a started queue over the given stack, or over HttpURLConnection when none is given.
package com.bytedance.sdk.adnet.core;

import android.content.Context;

import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.adnet.face.IHttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestQueueFactory {
    private RequestQueueFactory() {
    }

    public static RequestQueue newRequestQueue(Context context, IHttpStack stack) {
        RequestQueue queue = new RequestQueue(stack != null ? stack : new UrlConnectionStack());
        queue.start();
        return queue;
    }

    static final class UrlConnectionStack implements IHttpStack {
        @Override
        public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, VAdError {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            Map<String, String> headers = new HashMap<>(request.getHeaders());
            headers.putAll(additionalHeaders);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST || body != null) {
                connection.setRequestMethod("POST");
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            List<Header> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        responseHeaders.add(new Header(entry.getKey(), value));
                    }
                }
            }
            InputStream content = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, responseHeaders, connection.getContentLength(), content);
        }
    }
}
