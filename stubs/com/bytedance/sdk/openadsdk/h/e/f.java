// Stand-in for the Pangle SDK's video-proxy request description com.bytedance.sdk.openadsdk.h.e.f (an obfuscated name,
// not in the sources); the sources only hand it on with a response.
package com.bytedance.sdk.openadsdk.h.e;

public class f {
}
