package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

/** Stand-in for the GDT SDK request-result callback. */
public interface NetworkCallBack {
    void onResponse(Request request, Response response);

    void onException(Exception exception);
}
