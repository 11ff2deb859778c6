// Stand-in for the Pangle SDK's charset constants com.bytedance.sdk.openadsdk.net.util.Charsets.
package com.bytedance.sdk.openadsdk.net.util;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private Charsets() {
    }
}
