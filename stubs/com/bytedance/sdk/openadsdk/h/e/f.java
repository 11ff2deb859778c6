// Stand-in for the Pangle SDK's video-proxy request description com.bytedance.sdk.openadsdk.h.e.f (an obfuscated name,
// not in the sources): the requested url and the request headers, handed on with a response.
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.openadsdk.cache.i;

import java.util.List;

public class f {
    public String b;
    public List<i.b> e;
}
