// Stand-in for the ad SDK network stack's queue com.bytedance.sdk.adnet.core.RequestQueue (not in the sources):
// worker threads take requests by priority, run them through the IHttpStack, parse them and deliver on the main thread.
package com.bytedance.sdk.adnet.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.sdk.adnet.err.ServerError;
import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.adnet.face.IHttpStack;
import com.bytedance.sdk.adnet.image.FileDownloadRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<>();
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final IHttpStack stack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Thread[] dispatchers = new Thread[DEFAULT_THREAD_POOL_SIZE];

    public RequestQueue(IHttpStack stack) {
        this.stack = stack;
    }

    public void start() {
        stop();
        for (int i = 0; i < dispatchers.length; i++) {
            dispatchers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatchLoop();
                }
            }, "adnet-dispatcher-" + i);
            dispatchers[i].start();
        }
    }

    public void stop() {
        for (Thread dispatcher : dispatchers) {
            if (dispatcher != null) {
                dispatcher.interrupt();
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        request.setSequence(sequenceGenerator.incrementAndGet());
        queue.add(request);
        return request;
    }

    private void dispatchLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (!request.isCanceled()) {
                process(request);
            }
        }
    }

    private <T> void process(final Request<T> request) {
        Response2<T> parsed;
        try {
            NetworkResponse networkResponse = performWithRetry(request);
            parsed = request.parseNetworkResponse(networkResponse);
        } catch (VAdError error) {
            parsed = Response2.error(error);
        } catch (Exception e) {
            parsed = Response2.error(new VAdError(e));
        }
        final Response2<T> response = parsed;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response);
                } else {
                    request.deliverError(response);
                }
            }
        });
    }

    private NetworkResponse performWithRetry(Request<?> request) throws VAdError {
        while (true) {
            try {
                return perform(request);
            } catch (IOException e) {
                request.getRetryPolicy().retry(new VAdError(e));
            }
        }
    }

    private NetworkResponse perform(Request<?> request) throws IOException, VAdError {
        long start = SystemClock.elapsedRealtime();
        HttpResponse httpResponse = stack.performRequest(request, Collections.<String, String>emptyMap());
        int status = httpResponse.getStatusCode();
        byte[] data;
        if (status >= 200 && status < 300 && request instanceof FileDownloadRequest) {
            data = ((FileDownloadRequest) request).writeResponse(httpResponse);
        } else {
            data = readFully(httpResponse.getContent());
        }
        NetworkResponse networkResponse = new NetworkResponse(status, data == null ? new byte[0] : data,
                httpResponse.getHeaders(), SystemClock.elapsedRealtime() - start);
        if (status < 200 || status > 299) {
            throw new ServerError(networkResponse);
        }
        return networkResponse;
    }

    private static byte[] readFully(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
