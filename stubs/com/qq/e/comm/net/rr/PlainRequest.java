package com.qq.e.comm.net.rr;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT SDK plain request: the body goes out as given, the response is read as it comes. */
public class PlainRequest implements Request {

    private final String url;
    private final Method method;
    private final byte[] postData;
    private final Map<String, String> headers = new HashMap<String, String>();

    public PlainRequest(String url, Method method, byte[] postData) {
        this.url = url;
        this.method = method;
        this.postData = postData;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public String getUrlWithParas() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getPostData() throws Exception {
        return postData;
    }

    @Override
    public ArrayList<NameValuePair> getPostDataList() {
        return null;
    }

    @Override
    public int getConnectionTimeOut() {
        return 0;
    }

    @Override
    public int getSocketTimeOut() {
        return 0;
    }

    @Override
    public boolean isAutoClose() {
        return method == Method.POST;
    }

    @Override
    public Response initResponse(HttpUriRequest request, HttpResponse response) {
        return new AbstractResponse(response, request) {
        };
    }
}
