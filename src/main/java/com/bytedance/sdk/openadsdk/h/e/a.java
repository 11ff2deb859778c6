/*
 * Defines the abstract view of an HTTP response used by this package: subclasses report the status
 * code, whether it counts as success, single header values, the full header list, the body stream
 * and two descriptive strings. The base class holds the shared state, a header pair list in field
 * a and an f object in field b, which subclass constructors fill in. a(String) scans that list by
 * name, and a(int) turns a status code into message text that subclasses can return.
 */
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.openadsdk.cache.i;
import com.longbo.wsclean.StringDecoder;

import java.io.InputStream;
import java.util.List;

public abstract class a {

    public abstract int a();

    public abstract boolean b();

    public abstract String a(String key, String defaultValue);

    public abstract List<i.b> c();

    public abstract InputStream d();

    public abstract String e();

    public abstract String f();

    /**
     * Set by subclass constructors and handed back unchanged by g(); nothing else in this class
     * reads it.
     */
    f b;

    /**
     * Header name/value pairs; a null or empty list is treated by a(String) as having no match.
     */
    List<i.b> a;

    public f g() {
        return b;
    }

    /**
     * Linear search comparing the key with each pair's a field by exact, case-sensitive equals,
     * returning the first match, so with two headers of the same name the earlier one wins. A null
     * key returns null without scanning.
     */
    protected i.b a(String key) {
        if (key == null) {
            return null;
        }
        if (a != null && a.size() > 0) {
            for (i.b kv : a) {
                if (key.equals(kv.a)) {
                    return kv;
                }
            }
        }
        return null;
    }

    /**
     * Maps the listed 2xx to 5xx status codes to a string produced by StringDecoder. Codes with no
     * case, such as 100, 207, 416 or 506, fall through and return the initial value of str
     * unchanged.
     */
    protected String a(int code) {
        String str = "";
        switch (code) {
            case 200:
                str = StringDecoder.decode("");
                break;
            case 201:
                str = StringDecoder.decode("");
                break;
            case 202:
                str = StringDecoder.decode("");
                break;
            case 203:
                str = StringDecoder.decode("");
                break;
            case 204:
                str = StringDecoder.decode("");
                break;
            case 205:
                str = StringDecoder.decode("");
                break;
            case 206:
                str = StringDecoder.decode("");
                break;
            case 300:
                str = StringDecoder.decode("");
                break;
            case 301:
                str = StringDecoder.decode("");
                break;
            case 302:
                str = StringDecoder.decode("");
                break;
            case 303:
                str = StringDecoder.decode("");
                break;
            case 304:
                str = StringDecoder.decode("");
                break;
            case 305:
                str = StringDecoder.decode("");
                break;
            case 400:
                str = StringDecoder.decode("");
                break;
            case 401:
                str = StringDecoder.decode("");
                break;
            case 402:
                str = StringDecoder.decode("");
                break;
            case 403:
                str = StringDecoder.decode("");
                break;
            case 404:
                str = StringDecoder.decode("");
                break;
            case 405:
                str = StringDecoder.decode("");
                break;
            case 406:
                str = StringDecoder.decode("");
                break;
            case 407:
                str = StringDecoder.decode("");
                break;
            case 408:
                str = StringDecoder.decode("");
                break;
            case 409:
                str = StringDecoder.decode("");
                break;
            case 410:
                str = StringDecoder.decode("");
                break;
            case 411:
                str = StringDecoder.decode("");
                break;
            case 412:
                str = StringDecoder.decode("");
                break;
            case 413:
                str = StringDecoder.decode("");
                break;
            case 414:
                str = StringDecoder.decode("");
                break;
            case 415:
                str = StringDecoder.decode("");
                break;
            case 500:
                str = StringDecoder.decode("");
                break;
            case 501:
                str = StringDecoder.decode("");
                break;
            case 502:
                str = StringDecoder.decode("");
                break;
            case 503:
                str = StringDecoder.decode("");
                break;
            case 504:
                str = StringDecoder.decode("");
                break;
            case 505:
                str = StringDecoder.decode("");
                break;
        }
        return str;
    }
}
