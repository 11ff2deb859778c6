// Stand-in for the ad download library's network factory (an obfuscated name in the sources): sends a
// request (method name, url, parameters) and answers through the callback.
package com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;

import java.util.Map;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 {
    void execute(String requestMethod, String url, Map<String, Object> params, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e callback);
}
