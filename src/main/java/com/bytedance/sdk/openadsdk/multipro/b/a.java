/*
 * Holds seven public fields (four flags and three long values) and converts them to and from a
 * JSONObject. Chained setters fill the fields, and a() and a(JSONObject) map each field to one
 * decoded key. The setter names do not match the field names: a(boolean) sets d, b(boolean) sets
 * a, c(long) sets g, and so on.
 */
package com.bytedance.sdk.openadsdk.multipro.b;

import static com.longbo.wsclean.StringDecoder.decode;

import org.json.JSONObject;

public class a {
    public boolean a;
    public boolean b;
    public boolean c;
    public long e;
    public boolean d;
    public long f;
    public long g;

    public a a(boolean value) {
        this.d = value;
        return this;
    }

    public a b(boolean value) {
        this.a = value;
        return this;
    }

    public a c(boolean value) {
        this.b = value;
        return this;
    }

    public a d(boolean value) {
        this.c = value;
        return this;
    }

    public a a(long value) {
        this.e = value;
        return this;
    }

    public a b(long value) {
        this.f = value;
        return this;
    }

    public a c(long value) {
        this.g = value;
        return this;
    }

    public JSONObject a() {
        JSONObject obj = new JSONObject();
        try {
            // If a put throws, the rest are skipped silently and a partly filled object is
            // returned.
            obj.put(decode(""), a);
            obj.put(decode(""), b);
            obj.put(decode(""), c);
            obj.put(decode(""), this.e);
            obj.put(decode(""), f);
            obj.put(decode(""), g);
            obj.put(decode(""), d);
        } catch (Exception ignored) {
        }
        return obj;
    }

    /**
     * Returns null for null input; missing keys become false or 0 through optBoolean and optLong.
     */
    public static a a(JSONObject json) {
        if (json == null) return null;
        a result = new a();
        result.b(json.optBoolean(decode("")))
                .c(json.optBoolean(decode("")))
                .d(json.optBoolean(decode("")))
                .a(json.optLong(decode("")))
                .b(json.optLong(decode("")))
                .c(json.optLong(decode("")))
                .a(json.optBoolean(decode("")));
        return result;
    }
}
