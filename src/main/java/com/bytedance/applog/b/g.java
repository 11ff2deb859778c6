/*
 * Fills the given JSON object with values read from the h instance, under keys produced by
 * StringDecoder, by overriding a from c. It writes two fixed values, copies several h getters,
 * adds an advertising ID if one is found, nests two JSON objects parsed from h strings, then
 * returns true.
 */
package com.bytedance.applog.b;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class g extends c {
    private final Context context;
    private final h f;

    g(Context context, h f) {
        super(false, false);
        this.context = context;
        this.f = f;
    }

    @Override
    protected boolean a(final JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), 3312);
        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        json.put(StringDecoder.decode(""), f.n());

        i.a(json, StringDecoder.decode(""), f.m());
        i.a(json, StringDecoder.decode(""), f.D());
        i.a(json, StringDecoder.decode(""), f.q());
        i.a(json, StringDecoder.decode(""), f.p());
        i.a(json, StringDecoder.decode(""), f.E());
        i.a(json, StringDecoder.decode(""), f.s());
        i.a(json, StringDecoder.decode(""), f.w());
        i.a(json, StringDecoder.decode(""), f.a());

        // Uses the value stored in h first and asks the util helper only when that value is null
        // or empty. The key is written only if one of the two sources gives a non-empty string.
        String googleAid = f.o();
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = com.bytedance.applog.util.c.a(context, f);
        }
        if (!TextUtils.isEmpty(googleAid)) {
            i.a(json, StringDecoder.decode(""), googleAid);
        }

        String fallbackValue = f.C();
        if (!TextUtils.isEmpty(fallbackValue)) {
            // A malformed string here is logged and skipped, so the rest of the object is still
            // filled.
            try {
                JSONObject fallback = new JSONObject(fallbackValue);
                json.put(StringDecoder.decode(""), fallback);
            } catch (Throwable throwable) {
                com.bytedance.applog.util.i.a(throwable);
            }
        }

        String cachedString = f.r();
        if (cachedString != null && 0 < cachedString.length()) {
            // Unlike the block above, a parse failure here is not caught, so it leaves a as a
            // JSONException.
            JSONObject cache = new JSONObject(cachedString);
            json.put(StringDecoder.decode(""), cache);
        }
        i.a(json, StringDecoder.decode(""), f.t());
        // Reached only when no exception escaped.
        return true;
    }
}
