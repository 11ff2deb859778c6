// Stand-in for the ad SDK's dislike reporter dislike.a. Dislike reports go to the ad server, which is not
// part of this build: nothing is sent.
package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.e.k;

import java.util.List;

public class a {
    private static final a a = new a();

    public static a a() {
        return a;
    }

    public void a(k model, List<FilterWord> words) {
    }
}
