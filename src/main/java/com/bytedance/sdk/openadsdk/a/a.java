/*
 * Static accessors that each return a string, either by forwarding one call to another SDK helper
 * or by returning StringDecoder.decode applied to a fixed argument.
 */
package com.bytedance.sdk.openadsdk.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.u;
import com.longbo.wsclean.StringDecoder;

public class a {

    public static String d(){
        return ae.f();
    }

    public static String e() {
        return g_2.b().d();
    }

    public static String f() {
        // Uses the context held by AppContextHolder rather than one passed in by the caller,
        // unlike a(Context).
        return u.f(AppContextHolder.getContext());
    }

    public static String a(){
        return StringDecoder.decode("");
    }

    public static String b(){
        return StringDecoder.decode("");
    }

    public static String c(){
        return StringDecoder.decode("");
    }

    public static String a(Context context) {
        return h_2.a(context);
    }
}
