// Stand-in for the Pangle SDK's tracking reporter factory com.bytedance.sdk.openadsdk.tracking.ReporterFactory: one
// EventReporter over the provider-backed SqliteCacheStore.
package com.bytedance.sdk.openadsdk.tracking;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

public final class ReporterFactory {
    private static volatile AdStorage reporter;

    private ReporterFactory() {
    }

    public static AdStorage getReporter() {
        if (reporter == null) {
            synchronized (ReporterFactory.class) {
                if (reporter == null) {
                    Context context = AppContextHolder.getContext();
                    reporter = new EventReporter(context, new SqliteCacheStore(context));
                }
            }
        }
        return reporter;
    }
}
