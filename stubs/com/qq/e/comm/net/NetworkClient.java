package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Stand-in for the GDT SDK request executor interface that {@link NetworkClientImpl} implements. */
public interface NetworkClient {

    enum Priority {
        High(1), Mid(2), Low(3);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    Future<Response> submit(Request request);

    Future<Response> submit(Request request, Priority priority);

    void submit(Request request, NetworkCallBack callBack);

    void submit(Request request, Priority priority, NetworkCallBack callBack);

    void submit(Request request, Priority priority, NetworkCallBack callBack, Executor executor);
}
