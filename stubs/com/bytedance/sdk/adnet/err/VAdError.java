// Stand-in for the ad SDK network stack's error com.bytedance.sdk.adnet.err.VAdError (not in the sources).
package com.bytedance.sdk.adnet.err;

import com.bytedance.sdk.adnet.core.NetworkResponse;

public class VAdError extends Exception {
    public final NetworkResponse networkResponse;

    public VAdError(String message) {
        super(message);
        networkResponse = null;
    }

    public VAdError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VAdError(NetworkResponse response) {
        networkResponse = response;
    }
}
