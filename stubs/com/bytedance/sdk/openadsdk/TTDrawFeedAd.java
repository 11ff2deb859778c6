// Stand-in for the Pangle draw-feed (full-screen video feed) ad com.bytedance.sdk.openadsdk.TTDrawFeedAd.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
