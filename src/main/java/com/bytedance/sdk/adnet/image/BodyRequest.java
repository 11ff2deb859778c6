/*
 * Sends a string body encoded to bytes and hands the typed result to a listener that cancellation
 * can detach; subclasses supply only the parsing of the network response. cancel clears the
 * listener under lock, and deliverResponse reads it under the same lock, so a response that
 * arrives after cancel is dropped.
 */
package com.bytedance.sdk.adnet.image;

import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.core.AdLog;
import com.longbo.wsclean.StringDecoder;

import java.io.UnsupportedEncodingException;

public abstract class BodyRequest<T> extends Request<T> {

    /**
     * Built once when the class loads and returned unchanged by getBodyContentType for every
     * request.
     */
    private static final String CONTENT_TYPE = String.format(StringDecoder.decode(""),
            StringDecoder.decode(""));

    private final Object lock = new Object();

    private final String body;
    private Response2.Listener<T> listener;


    public BodyRequest(int method, String url, String body,
                       Response2.Listener<T> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing under lock pairs with the locked read in deliverResponse, so a delivery racing
        // with cancel sees either the old listener or null.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected void deliverResponse(Response2<T> response) {
        Response2.Listener<T> temp;
        synchronized (lock) {
            // The listener is copied under lock and called outside it, so the callback never runs
            // while lock is held.
            temp = listener;
        }
        if (temp != null) {
            temp.onResponse(response);
        }
    }

    /**
     * @deprecated Use {@link #getBody()}.
     */
    @Deprecated
    @Override
    public byte[] getPostBody() {
        return getBody();
    }


    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // A null body gives a null array; an unsupported charset is logged and also yields null.
        byte[] data = null;
        try {
            data = body == null ? null : body.getBytes(StringDecoder.decode(""));
        } catch (UnsupportedEncodingException uee) {
            AdLog.d(StringDecoder.decode(""), body, StringDecoder.decode(""));
        }
        return data;
    }

    /**
     * Subclasses must implement this to parse the raw network response
     * and return an appropriate response type.
     * @param response Response from the network
     * @return The parsed response
     */
    @Override
    abstract protected Response2<T> parseNetworkResponse(NetworkResponse response);
}
