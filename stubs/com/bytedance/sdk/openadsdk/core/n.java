// Stand-in for the ad SDK's batch-upload contract core.n, through which the event-batch worker (c.g) sends
// a list of items and gets the upload result.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.c.h;

import java.util.List;

public interface n<T> {
    h a(List<T> items);
}
