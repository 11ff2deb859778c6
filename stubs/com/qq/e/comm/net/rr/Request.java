package com.qq.e.comm.net.rr;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.ArrayList;
import java.util.Map;

/** Stand-in for the GDT SDK HTTP request, as the request executor reads it. */
public interface Request {

    enum Method {
        GET, POST
    }

    Method getMethod();

    String getUrlWithParas();

    Map<String, String> getHeaders();

    byte[] getPostData() throws Exception;

    ArrayList<NameValuePair> getPostDataList();

    int getConnectionTimeOut();

    int getSocketTimeOut();

    boolean isAutoClose();

    Response initResponse(HttpUriRequest request, HttpResponse response);
}
