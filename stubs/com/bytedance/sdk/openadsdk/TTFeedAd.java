// Stand-in for the Pangle feed ad com.bytedance.sdk.openadsdk.TTFeedAd; no ad is ever loaded here.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
