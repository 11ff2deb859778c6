// Stand-in for the Pangle SDK's multi-process settings com.bytedance.sdk.openadsdk.multipro.MultiProConfig: the
// content URI prefix of the SDK's provider as this app declares it.
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProConfig {
    public static final String AUTHORITY = "com.longbo.wsclean.TTMultiProvider";
    public static final String uriPrefix = "content://" + AUTHORITY;

    private MultiProConfig() {
    }
}
