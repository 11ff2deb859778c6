/*
 * Builds ad tracking events from an ad model `k` and queues them for upload through
 * `m.c().a(...)`. Most public methods follow the same pattern. They copy a caller map into a
 * nested JSON object, store that object as a string under a decoded key in an outer payload, and
 * hand the payload to one of the two private `c` overloads. Those overloads add `adModel.G()`,
 * wrap everything in an `EventEntry` keyed by `adModel.D()`, and queue it. A few methods build
 * their entry directly instead, adding device info and an elapsed-seconds value. They may also
 * pass a URL list from the model to `m.e().sendEvents` when `h_2.a` returns a non-empty string.
 * JSON errors are caught, so an entry is usually still queued with whatever keys were written
 * before the error.
 */
package com.bytedance.sdk.openadsdk.c;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.batch.EventEntry;
import com.bytedance.sdk.openadsdk.core.e.k;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.q;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告埋点事件上报工具
 */
public class d {

    /**
     * Has an empty body, so calling it queues nothing.
     */
    public static void a(k adModel) {
    }

    /**
     * Builds and queues its own entry instead of going through `c`. A null `context` is replaced
     * by the holder context for the JSON and the entry. The last block still checks the context
     * exactly as passed in.
     */
    public static void a(Context context, k adModel, String tag, Map<String, Object> eventData) {
        Context appContext = context == null ? AppContextHolder.getContext() : context;
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            // Stores the string form of whatever `utils.i.d` returns for the resolved context.
            extraJson.put(StringDecoder.decode(""), com.bytedance.sdk.openadsdk.utils.i.d(appContext).toString());
            // Encodes the boolean from `adModel.M()` as 1 or 0 rather than true or false.
            extraJson.put(StringDecoder.decode(""), adModel.M() ? 1 : 0);
            // Caller entries are put after the two fixed keys, so a caller key with the same name
            // overwrites them. With org.json, putting a null value removes the key, and a
            // non-finite number throws `JSONException`, which skips the rest of the try block.
            if (eventData != null) {
                for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            // The nested object goes in as a string, not as a JSON object, so readers must parse
            // it again.
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
            eventJson.putOpt(StringDecoder.decode(""), adModel.G());
            // The `long` division truncates milliseconds to whole seconds before `ae.g(G())` is
            // subtracted. For example, 125900 ms gives 125 s, and if `ae.g` yields 100 the elapsed
            // value is 25.0.
            float elapsed = Double.valueOf(System.currentTimeMillis() / 1000 - ae.g(adModel.G())).floatValue();
            // A negative difference is clamped to 0.0, so the stored value is never below zero.
            eventJson.putOpt(StringDecoder.decode(""), elapsed > 0.0f ? elapsed : 0.0f);
        } catch (JSONException ignored) {
        }
        // The entry is created even if the try block failed part way, so a partial payload can
        // still be queued.
        EventEntry eventEntry = EventEntry.createEntry(appContext, tag, StringDecoder.decode(""), adModel.D(), eventJson);
        m.c().a(eventEntry);
        // Queries `h_2.a` with the holder context, not the caller's. The image URL list from
        // `adModel.y()` is sent only when that result is non-empty.
        String netType = h_2.a(AppContextHolder.getContext());
        if (!TextUtils.isEmpty(netType)) {
            List<String> imageUrls = adModel.y();
            m.e().sendEvents(netType, imageUrls, true);
        }
        // Logging runs only in debug mode and does not affect the queued entry.
        if (LogUtils.isDebug()) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + adModel.D());
        }
        // 这里使用调用方传入的原始 context
        if (!TextUtils.isEmpty(h_2.a(context))) {
            // `h_2.a(context)` is evaluated twice, once for the check and once for the call. A
            // null caller context goes to `h_2.a` here unchanged.
            q.b(h_2.a(context)).c(StringDecoder.decode(""));
        }
    }

    /**
     * Always uses the holder context, adds no elapsed time and sends no URL list. Only the nested
     * info and `G()` are recorded besides the timing value.
     */
    public static void a(k adModel, String tag, String type, long time) {
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(StringDecoder.decode(""), com.bytedance.sdk.openadsdk.utils.i.d(AppContextHolder.getContext()).toString());
            // `time` is stored under one of two keys depending on which decoded constant `type`
            // matches. Any other `type` records no time at all. A null `type` throws
            // `NullPointerException` here, outside the try block's `JSONException` handling.
            if (type.equals(StringDecoder.decode(""))) {
                extraJson.put(StringDecoder.decode(""), time);
            } else if (type.equals(StringDecoder.decode(""))) {
                extraJson.put(StringDecoder.decode(""), time);
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
            // `putOpt` skips a null `G()`, so the key is then simply absent.
            eventJson.putOpt(StringDecoder.decode(""), adModel.G());
        } catch (JSONException ignored) {
        }
        EventEntry eventEntry = EventEntry.createEntry(AppContextHolder.getContext(), tag, type, adModel.D(), eventJson);
        m.c().a(eventEntry);
    }

    /**
     * Like the first `a(Context, ...)` builder, but the nested payload comes from `adExtra` and
     * the URL list is the video list. When `adExtra` is null the payload holds only `G()` and the
     * elapsed seconds.
     */
    public static void a(Context context, String label, k adModel, com.bytedance.sdk.openadsdk.core.e.e adExtra, String tag, boolean flag, Map<String, Object> map) {
        Context context2 = context == null ? AppContextHolder.getContext() : context;
        JSONObject eventJson = new JSONObject();
        try {
            if (adExtra != null) {
                // The device info, `flag` and caller entries are put into the object returned by
                // `adExtra.a()`. A caller key can overwrite the two fixed ones because it is put
                // later.
                JSONObject json = adExtra.a();
                json.put(StringDecoder.decode(""), com.bytedance.sdk.openadsdk.utils.i.d(context2).toString());
                json.put(StringDecoder.decode(""), flag);
                if (map != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                eventJson.put(StringDecoder.decode(""), json.toString());
            }
            eventJson.putOpt(StringDecoder.decode(""), adModel.G());
            // Same seconds calculation as the first builder. For example, 9999 ms truncates to 9
            // s, and minus an `ae.g` result of 4 gives 5.0, clamped at zero.
            float elapsed = Double.valueOf(System.currentTimeMillis() / 1000 - ae.g(adModel.G())).floatValue();
            eventJson.putOpt(StringDecoder.decode(""), elapsed > 0.0f ? elapsed : 0.0f);
        } catch (JSONException ignored) {
        }
        // Note the argument order: `tag` is passed before `label`, as in the other builders.
        EventEntry eventEntry = EventEntry.createEntry(context2, tag, label, adModel.D(), eventJson);
        m.c().a(eventEntry);
        String netType = h_2.a(AppContextHolder.getContext());
        // URLs from `adModel.z()` are sent only when the network string is non-empty and `label`
        // equals one specific decoded constant.
        if (!TextUtils.isEmpty(netType) && StringDecoder.decode("").equals(label)) {
            List<String> videoUrls = adModel.z();
            m.e().sendEvents(netType, videoUrls, true);
        }
        if (LogUtils.isDebug()) {
            LogUtils.info(StringDecoder.decode(""), label + " " + adModel.D());
        }
    }

    /**
     * A non-null `extra` is wrapped as a string under a decoded key. The wrapper, not `extra`
     * itself, becomes the payload. A null `extra` falls back to the four-argument `c`, which
     * records only `G()`.
     */
    public static void a(Context context, k adModel, String tag, String event, JSONObject extra) {
        if (extra != null) {
            JSONObject eventJson = new JSONObject();
            try {
                eventJson.put(StringDecoder.decode(""), extra.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The five-argument `c` ignores a null `adModel`. The four-argument path below
            // dereferences it, so `adModel` must be non-null when `extra` is null.
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * A null or empty map takes the four-argument path with no nested key. A non-empty map is
     * wrapped as a string. Any exception from the map copy, not only `JSONException`, is
     * swallowed, and the partly built payload is still queued.
     */
    public static void a(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * Records an event whose tag and label are both fixed decoded constants.
     */
    public static void a(Context context, k adModel) {
        c(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only the tag is fixed here. `trackEvent` becomes the label, and `params` is wrapped as in
     * the other map variants.
     */
    public static void b(Context context, k adModel, String trackEvent, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, StringDecoder.decode(""), trackEvent, eventJson);
            return;
        }
        c(context, adModel, StringDecoder.decode(""), trackEvent);
    }

    /**
     * Same flow as `a(Context, k, String, String, Map)`: an empty map means no nested key and
     * requires a non-null `adModel`.
     */
    public static void b(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * Same flow as `b` above, under a different name.
     */
    public static void c(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * `code` and `msg` sit at the top level of the payload, not inside the nested string. A null
     * `params` adds no nested key, while an empty map adds the string of an empty object.
     */
    public static void a(Context context, k adModel, String tag, String event, int code, String msg, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), code);
            eventJson.put(StringDecoder.decode(""), msg);
            if (params != null) {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always goes through the five-argument `c`, so a null `adModel` makes the call a silent
        // no-op.
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * `event` and `detail` fill the tag and label positions of `c`. The empty-map case needs a
     * non-null `adModel`.
     */
    public static void d(Context context, k adModel, String event, String detail, Map<String, Object> extraData) {
        if (extraData != null && extraData.size() > 0) {
            JSONObject eventJson = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, event, detail, eventJson);
            return;
        }
        c(context, adModel, event, detail);
    }

    /**
     * Unlike the `code`-and-`msg` variant, the nested key is written even when `params` is null,
     * holding an empty object string.
     */
    public static void a(Context context, k adModel, String tag, String event, int code, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), code);
            JSONObject extraJson = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Same wrapping as `d`; an empty or null map takes the four-argument path.
     */
    public static void e(Context context, k adModel, String event, String subEvent, Map<String, Object> optionalParams) {
        if (optionalParams != null && optionalParams.size() > 0) {
            JSONObject eventJson = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : optionalParams.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, event, subEvent, eventJson);
            return;
        }
        c(context, adModel, event, subEvent);
    }

    /**
     * Same wrapping as `d` and `e`; only the parameter name differs.
     */
    public static void f(Context context, k adModel, String event, String subEvent, Map<String, Object> filterParams) {
        if (filterParams != null && filterParams.size() > 0) {
            JSONObject eventJson = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : filterParams.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, event, subEvent, eventJson);
            return;
        }
        c(context, adModel, event, subEvent);
    }

    /**
     * Same wrapping as the other map variants.
     */
    public static void g(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            JSONObject eventJson = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * Same wrapping as `g`.
     */
    public static void h(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            JSONObject eventJson = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
            } catch (Exception ignored) {
            }
            c(context, adModel, tag, event, eventJson);
            return;
        }
        c(context, adModel, tag, event);
    }

    /**
     * The nested object starts with one fixed decoded pair. Caller entries are put afterwards and
     * can replace it.
     */
    public static void i(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Hands the filter words to the dislike component and queues no `EventEntry` directly.
     */
    public static void a(k adModel, List<FilterWord> list) {
        com.bytedance.sdk.openadsdk.dislike.a.a().a(adModel, list);
        if (LogUtils.isDebug()) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + adModel.D());
        }
    }

    /**
     * Returns early on a null context or model, so nothing is queued. `timestamp` is stored inside
     * the nested string, not at the top level.
     */
    public static void a(Context context, long timestamp, k adModel) {
        if (context == null || adModel == null) {
            return;
        }
        String tag = StringDecoder.decode("");
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(StringDecoder.decode(""), timestamp);
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, StringDecoder.decode(""), eventJson);
    }

    /**
     * Uses the four-argument path with a fixed decoded label, so `adModel` must be non-null.
     */
    public static void a(Context context, k adModel, String tag) {
        c(context, adModel, tag, StringDecoder.decode(""));
    }

    /**
     * The nested key is always written, empty when `params` is null. Any `Throwable` during the
     * copy is only logged at debug level, and the entry is still queued.
     */
    public static void j(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject extraJson = new JSONObject();
        JSONObject eventJson = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (Throwable th) {
            LogUtils.debug(th.toString());
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Identical in behaviour to `j`.
     */
    public static void k(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject extraJson = new JSONObject();
        JSONObject eventJson = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (Throwable th) {
            LogUtils.debug(th.toString());
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Delegates unchanged to `m`.
     */
    public static void l(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        m(context, adModel, tag, event, params);
    }

    /**
     * Same as `j`: the nested key is always present and throwables are logged and swallowed.
     */
    public static void m(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject extraJson = new JSONObject();
        JSONObject eventJson = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (Throwable th) {
            LogUtils.debug(th.toString());
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * `time` and `code` are top-level keys. The caller map goes into the nested string, which is
     * present even when `params` is null.
     */
    public static void a(Context context, k adModel, String tag, String event, long time, int code, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        JSONObject extraJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), time);
            eventJson.put(StringDecoder.decode(""), code);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Like `j`, but only `JSONException` is caught, so other runtime exceptions from the copy
     * propagate to the caller.
     */
    public static void n(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        JSONObject extraJson = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Identical to `n`.
     */
    public static void o(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        JSONObject extraJson = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * Both this and the next overload go straight to the four-argument `c`, so `adModel` must be
     * non-null.
     */
    public static void a(Context context, k adModel, String tag, String event) {
        c(context, adModel, tag, event);
    }

    public static void b(Context context, k adModel, String tag, String event) {
        c(context, adModel, tag, event);
    }

    /**
     * The nested key is always written, and any `Exception` is swallowed.
     */
    public static void p(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (Exception ignored) {
        }
        c(context, adModel, tag, event, eventJson);
    }

    /**
     * `value` is stored first under a decoded key, so a caller entry with that key replaces it.
     * The label is a fixed decoded constant.
     */
    public static void q(Context context, k adModel, String tag, String value, Map<String, Object> map) {
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(StringDecoder.decode(""), value);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (Throwable ignored) {
        }
        c(context, adModel, tag, StringDecoder.decode(""), eventJson);
    }

    /**
     * Payload holds at most `G()`, since `putOpt` skips a null value. There is no null check, so a
     * null `adModel` throws `NullPointerException` at `G()`.
     */
    private static void c(Context context, k adModel, String tag, String event) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.putOpt(StringDecoder.decode(""), adModel.G());
        } catch (JSONException ignored) {
        }
        EventEntry eventEntry = EventEntry.createEntry(context, tag, event, adModel.D(), eventJson);
        m.c().a(eventEntry);
        if (LogUtils.isDebug()) {
            // The debug message joins `tag`, `event` and `D()` with decoded separators.
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + event + " " + adModel.D());
        }
    }

    /**
     * Every wrapped variant ends here. A null `adModel` causes nothing to be queued or logged. A
     * null `eventJson` skips the `putOpt` and reaches `createEntry` as is.
     */
    private static void c(Context context, k adModel, String tag, String event, JSONObject eventJson) {
        if (adModel != null) {
            if (eventJson != null) {
                try {
                    // Adds `G()` to the payload the caller built. This mutates that object, so a
                    // caller that passes its own `JSONObject` sees the extra key.
                    eventJson.putOpt(StringDecoder.decode(""), adModel.G());
                } catch (JSONException ignored) {
                }
            }
            EventEntry eventEntry = EventEntry.createEntry(context, tag, event, adModel.D(), eventJson);
            m.c().a(eventEntry);
            if (LogUtils.isDebug()) {
                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + event + " " + adModel.D());
            }
        }
    }

    /**
     * Delegates timing reports to `core.c.c`, passing all three arguments through.
     */
    public static void a(Context context, String eventType, long duration) {
        com.bytedance.sdk.openadsdk.core.c.c.a(context, eventType, duration);
    }

    /**
     * Enriches an already-built payload before queuing a timed entry. A null `eventJson` skips
     * enrichment and is passed on unchanged.
     */
    public static void a(String category, String tag, String label, long value, long extValue, JSONObject eventJson) {
        if (eventJson != null) {
            JSONObject extraJson = new JSONObject();
            try {
                // With a null fallback, a missing key leaves the new empty `extraJson` in place.
                // An existing string is parsed, and invalid JSON throws and skips every later put,
                // including `tag`.
                String extraString = eventJson.optString(StringDecoder.decode(""), null);
                if (extraString != null) {
                    extraJson = new JSONObject(extraString);
                }
                extraJson.put(StringDecoder.decode(""), com.bytedance.sdk.openadsdk.utils.i.d(AppContextHolder.getContext()).toString());
                // The enriched nested object replaces the stored string, and `tag` is also copied
                // into the payload.
                eventJson.put(StringDecoder.decode(""), extraJson.toString());
                eventJson.put(StringDecoder.decode(""), tag);
                if (StringDecoder.decode("").equals(label)) {
                    String storedValue = eventJson.optString(StringDecoder.decode(""));
                    // Elapsed seconds come from a string already stored in the payload, not from a
                    // model. They are truncated and clamped the same way as in the other builders,
                    // for example 7999 ms minus 3 gives 4.0.
                    float elapsed = Double.valueOf(System.currentTimeMillis() / 1000 - ae.g(storedValue)).floatValue();
                    eventJson.putOpt(StringDecoder.decode(""), elapsed > 0.0f ? elapsed : 0.0f);
                }
            } catch (JSONException ignored) {
            }
        }
        // Uses the timed factory with `value` and `extValue` rather than a model's `D()`.
        EventEntry eventEntry = EventEntry.createTimedEntry(category, tag, label, value, extValue, eventJson);
        m.c().a(eventEntry);
        if (LogUtils.isDebug()) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * A null `extra` is replaced by a new empty object. A non-null `extra` is used directly as the
     * payload, not wrapped, and so receives `G()` itself.
     */
    public static void b(Context context, k adModel, String tag, String event, JSONObject extra) {
        c(context, adModel, tag, event, extra == null ? new JSONObject() : extra);
    }

    /**
     * The nested key is always written. Only `JSONException` is caught, and the entry goes through
     * the null-tolerant five-argument `c`.
     */
    public static void r(Context context, k adModel, String tag, String event, Map<String, Object> params) {
        JSONObject eventJson = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
            eventJson.put(StringDecoder.decode(""), extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c(context, adModel, tag, event, eventJson);
    }
}
