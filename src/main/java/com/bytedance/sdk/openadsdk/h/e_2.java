/*
 * Keeps process-wide static state for this package: an application context, the active
 * configuration of type c, a separate instance of type b, and flags set through plain setters.
 * Calling a(c, Context) stores the context. Only on the first call, it also registers a listener
 * on the configuration and passes both the configuration and an object built from the context to
 * the singletons from f_2.a() and d_2.c(). Until that call, a() and b() return null.
 */
package com.bytedance.sdk.openadsdk.h;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.h.a.b;
import com.bytedance.sdk.openadsdk.h.a.c;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Set;

public class e_2 {
    static volatile b a;
    static volatile c b;
    public static volatile boolean d;
    static volatile boolean f;
    public static volatile Integer i;
    private static volatile com.bytedance.sdk.openadsdk.h.b.c j;
    @SuppressLint("StaticFieldLeak")
    private static volatile Context k;
    /**
     * Read once at class load, so later changes to the debug setting do not affect the logging
     * below.
     */
    public static final boolean c_3 = LogUtils.isDebug();
    static volatile boolean e = true;
    static volatile int g = 0;
    public static volatile int h = 3;

    public static Context a() {
        return k;
    }

    public static void a(boolean enabled) {
        e = enabled;
    }

    public static void b(boolean f) {
        e_2.f = f;
    }

    public static void a(int g) {
        e_2.g = g;
    }

    public static void a(c config, Context context) {
        if (config == null || context == null) {
            // Either null argument aborts before any static field changes.
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Replaced on every call, even when the configuration below is ignored.
        k = context.getApplicationContext();
        // Only the first configuration is applied.
        if (b == null) {
            b previous = a;
            // The new cache must not share its directory with the existing one.
            if (previous != null && previous.a.getAbsolutePath().equals(config.a.getAbsolutePath())) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            b = config;
            // Created before the listener is registered, because its set callback reads this
            // field.
            j = com.bytedance.sdk.openadsdk.h.b.c.a(context);
            b.a(new c.a() {
                @Override
                public void a(String message) {
                    if (e_2.c_3) {
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                + message);
                    }
                }

                @Override
                public void a(Set<String> set) {
                    // Each set reported by the configuration is forwarded here with a second
                    // argument of 0, whether or not logging is on.
                    e_2.j.a(set, 0);
                    if (e_2.c_3) {
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                + set);
                    }
                }
            });
            f_2 scheduler = f_2.a();
            scheduler.a(config);
            scheduler.a(j);
            d_2 cleanupScheduler = d_2.c();
            cleanupScheduler.a(config);
            cleanupScheduler.a(j);
        }
    }

    public static c b() {
        return b;
    }

    public static b c() {
        return a;
    }
}
