// Stand-in for the ad SDK network stack's result com.bytedance.sdk.adnet.core.Response2 (not in the sources):
// a parsed result or an error, handed to a Listener.
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.adnet.face.Cache;

public class Response2<T> {
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VAdError error;
    // the HTTP status of a failed response; 0 on success or when no response came
    public final long errorCode;

    private Response2(T result, Cache.Entry cacheEntry, VAdError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
        this.errorCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
    }

    public static <T> Response2<T> success(T result, Cache.Entry cacheEntry) {
        return new Response2<>(result, cacheEntry, null);
    }

    public static <T> Response2<T> error(VAdError error) {
        return new Response2<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface Listener<T> {
        void onResponse(Response2<T> response);

        void onErrorResponse(Response2<T> response);
    }
}
