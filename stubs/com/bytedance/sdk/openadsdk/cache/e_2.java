// Stand-in for the video proxy's settings holder (cache.e_2 in its callers; the sources have it as
// h.e_2, which does not compile yet): c_3 switches on the proxy's debug log, as h.e_2 sets it.
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.openadsdk.utils.LogUtils;

public class e_2 {
    public static final boolean c_3 = LogUtils.isDebug();
}
