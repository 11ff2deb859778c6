// Stand-in for the ad download library's request callback (an obfuscated name in the sources): the
// response body, or the error.
package com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e {
    void onResponse(String body);

    void onError(Throwable error);
}
