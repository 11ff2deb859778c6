// Stand-in for the ad SDK network stack's parse failure com.bytedance.sdk.adnet.err.ParseError (not in the sources).
package com.bytedance.sdk.adnet.err;

import com.bytedance.sdk.adnet.core.NetworkResponse;

public class ParseError extends VAdError {
    public ParseError(Throwable cause) {
        super(cause);
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
