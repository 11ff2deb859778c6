/*
 * Performs a synchronous HTTP request for the download component. execute() maps the method name
 * to an int request type and builds a StringRequest whose form parameters are the params map with
 * values converted through String.valueOf. It hands the request to the queue from
 * DownloadManager2, then waits on a RequestFuture. The outcome goes to the callback's onResponse
 * or onError on the calling thread.
 */
package com.bytedance.sdk.openadsdk.downloadnew.http;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.err.AuthFailureError;
import com.bytedance.sdk.adnet.image.RequestFuture;
import com.bytedance.sdk.adnet.image.StringRequest;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求管理类
 */
public class NetworkRequester implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 {

    private final WeakReference<Context> contextRef;

    /**
     * @param context 上下文
     */
    public NetworkRequester(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void execute(String requestMethod, String url, final Map<String, Object> params, final u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e callback) {
        // 按请求方法名选择请求类型，未匹配时为 0
        int method = 0;
        // The hash value only selects a case, and equals confirms the match, so a different string
        // with the same hash still falls back to 0. A null requestMethod throws a
        // NullPointerException here.
        switch (requestMethod.hashCode()) {
            case 70454:
                if (requestMethod.equals(StringDecoder.decode(""))) {
                    method = 0;
                }
                break;
            case 2461856:
                if (requestMethod.equals(StringDecoder.decode(""))) {
                    method = 1;
                }
                break;
            default:
                break;
        }

        RequestFuture<String> future = RequestFuture.create();
        StringRequest request = new StringRequest(method, url, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                // Evaluated when the request reads its parameters: a null params map throws at
                // that point, and null values become the string "null".
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return stringMap;
            }
        };

        // Uses the application context from AppContextHolder rather than contextRef.
        request.build(com.bytedance.sdk.openadsdk.net.DownloadManager2.getInstance(AppContextHolder.getContext()).getRequestQueue());

        Response2<String> response = null;
        // If waiting throws, response stays null and the failure is reported through onError
        // below.
        try {
            response = future.awaitResponse();
        } catch (Throwable ignore) {
        }

        if (response != null && response.isSuccess()) {
            if (callback != null) {
                callback.onResponse(response.result);
            }
        } else {
            // The error text is the error's message when it is non-empty, otherwise the response's
            // errorCode as a string, otherwise empty when there is no response. For example, a
            // response with errorCode 404 and no message gives "404".
            boolean hasMessage = response != null && response.error != null
                    && !TextUtils.isEmpty(response.error.getMessage());
            if (callback != null) {
                String errorMessage = hasMessage ? response.error.getMessage()
                        : response != null ? String.valueOf(response.errorCode) : "";
                callback.onError(new Exception(errorMessage));
            }
        }
    }
}
