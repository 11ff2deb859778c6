// Stand-in for the ad SDK network stack's auth failure com.bytedance.sdk.adnet.err.AuthFailureError (not in the sources).
package com.bytedance.sdk.adnet.err;

import com.bytedance.sdk.adnet.core.NetworkResponse;

public class AuthFailureError extends VAdError {
    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
