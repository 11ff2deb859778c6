// Stand-in for the ad SDK network stack's HTTP error com.bytedance.sdk.adnet.err.ServerError (not in the sources).
package com.bytedance.sdk.adnet.err;

import com.bytedance.sdk.adnet.core.NetworkResponse;

public class ServerError extends VAdError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
