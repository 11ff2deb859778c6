// Stand-in for zhy okhttputils (com.zhy.http.okhttp) GetBuilder: collects the URL and tag of a GET.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Object tag;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The call; an unusable URL fails when the call is executed, through the callback's onError. */
    public RequestCall build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(null, new IllegalArgumentException("invalid url: " + url));
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build(), null);
    }
}
