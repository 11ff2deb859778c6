// Stand-in for the ad SDK network stack's request base com.bytedance.sdk.adnet.core.Request (not in the sources):
// what to fetch and how, parsed by the subclass and delivered to its listener on the main thread.
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.AuthFailureError;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<?>> {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Object listenerLock = new Object();
    private Response2.Listener<T> listener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private boolean shouldCache = true;
    private volatile boolean canceled;
    private Object tag;
    private int sequence;

    public Request(int method, String url, Response2.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public Request(String url, Response2.Listener<T> listener) {
        this(Method.GET, url, listener);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<T> build(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public void cancel() {
        canceled = true;
        synchronized (listenerLock) {
            listener = null;
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            return encoded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    protected abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Response2<T> response);

    protected void deliverProgress(long downloadedSize, long totalSize) {
    }

    protected void deliverError(Response2<T> response) {
        Response2.Listener<T> current;
        synchronized (listenerLock) {
            current = listener;
        }
        if (current != null) {
            current.onErrorResponse(response);
        }
    }

    @SuppressWarnings("unchecked")
    void deliverErrorOf(VAdError error) {
        deliverError((Response2<T>) Response2.error(error));
    }

    @Override
    public int compareTo(Request<?> other) {
        int byPriority = other.getPriority().ordinal() - getPriority().ordinal();
        return byPriority != 0 ? byPriority : sequence - other.sequence;
    }
}
