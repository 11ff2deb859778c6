/*
 * Lets a caller block until a request's listener callback fires. onResponse and onErrorResponse
 * both store the Response2 and call notifyAll under this object's monitor, which wakes threads
 * parked in waitForResponse. get and awaitResponse return that Response2, so errors come back as a
 * value and never as an ExecutionException. isDone turns true once a response is stored or the
 * request reports itself cancelled.
 */
package com.bytedance.sdk.adnet.image;

import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T>
        implements Response2.Listener<T>,
        Future {

    private Request<?> request;

    private boolean responseReceived = false;

    private Response2<T> response;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> create() {
        return new RequestFuture<>();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // While request is null there is nothing to cancel, so false is returned.
        if (request == null) {
            return false;
        }

        if (!isDone()) {
            request.cancel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return awaitResponse();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return awaitResponse(timeout, unit);
    }

    public Response2<T> awaitResponse() throws InterruptedException {
        try {
            // Waits with no limit; if the wait ends because the request was cancelled before any
            // response, the TimeoutException is rethrown wrapped in an AssertionError.
            return waitForResponse(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    public Response2<T> awaitResponse(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // The timeout is converted to milliseconds first, e.g. 2 seconds becomes 2000.
        return waitForResponse(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized Response2<T> waitForResponse(Long timeoutMs) throws InterruptedException, TimeoutException {
        if (responseReceived) {
            return response;
        } else {
            // A null timeout waits until done and a positive one until a deadline; zero or a
            // negative value does not wait, so without a stored response a TimeoutException
            // follows at once.
            if (timeoutMs == null) {
                while (!isDone()) {
                    wait(0);
                }
            } else if (timeoutMs > 0) {
                long now = SystemClock.uptimeMillis();
                long deadline = now + timeoutMs;

                while (!isDone() && now < deadline) {
                    // 这个方法的时间点分为2个条件 ：
                    // 1. response 回来了
                    // 2. 时间超过了
                    wait(deadline - now);
                    // The loop rechecks isDone after each wake-up and shrinks the remaining wait;
                    // with 500 ms allowed and a wake-up after 200 ms, the next wait is 300 ms.
                    now = SystemClock.uptimeMillis();
                }
            }
            // Also reached after a cancellation with no response, which is therefore reported as a
            // timeout.
            if (!responseReceived) {
                throw new TimeoutException();
            }
        }
        return response;
    }

    @Override
    public boolean isCancelled() {
        if (request == null) {
            return false;
        }
        return request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return responseReceived || isCancelled();
    }

    @Override
    public synchronized void onResponse(Response2<T> response) {
        responseReceived = true;
        this.response = response;
        // 用于回调 get 方法
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(Response2<T> response) {
        responseReceived = true;
        this.response = response;
        notifyAll();
    }
}
