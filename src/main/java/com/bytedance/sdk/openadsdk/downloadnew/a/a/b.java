/*
 * Relays download events to a logger object and, for one of its two callbacks, also runs a
 * background report task. Callback a forwards the event through the logger's onV3Event; callback b
 * forwards it through onEvent and then queues a ReportTask on a cached thread pool. Both paths
 * share sendEvent, which looks the logger up again on every call and skips events when the logger
 * asks for filtering and the event string carries the filter marker. ReportTask reads its ad data
 * from the event's JSON when it is built and chooses a c.d report call by the event's strings when
 * it runs.
 */
package com.bytedance.sdk.openadsdk.downloadnew.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTDownloadEventLogger;
import com.bytedance.sdk.openadsdk.core.model.k;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载事件监听：将事件转发给 {@link TTDownloadEventLogger}，
 * 并在后台线程池中补充广告模型后调用对应的 d.* 上报。
 */
public class b implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 {

    // 弱引用上下文，避免内存泄漏
    private final WeakReference<Context> contextRef;

    // 线程池：处理事件模型补全与上报
    private final ExecutorService executor;

    /**
     * Each instance owns its own cached thread pool, so threads are created on demand and idle
     * ones are reused across events.
     */
    public b(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Only forwards the event as a v3 event and queues no background report, unlike b.
     */
    @Override
    public void a(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + event);
        sendEvent(event, true);
    }

    /**
     * Forwards first and then schedules, so the logger sees the event on the calling thread before
     * any ReportTask work starts.
     */
    @Override
    public void b(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + event);
        sendEvent(event, /* v3= */false);
        // ReportTask parses the event's JSON in its constructor, which runs here on the caller's
        // thread; only run() goes to the pool.
        scheduleReport(event);
    }

    /**
     * 提交后台任务：解析 eventTag 与广告模型，按事件名分发到不同的 d.*。
     */
    private void scheduleReport(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
        // A null event queues nothing, so no pool thread is used for it.
        if (event != null) {
            executor.execute(ReportTask.create(event));
        }
    }

    /**
     * 从事件 extra JSON 中解析字段（失败不抛异常，返回 null）。
     */
    private static JSONObject parseExtraJson(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
        // Returns null when the event is null, its JSON object is null, the stored string is
        // empty, or the string is not valid JSON.
        if (event != null) {
            JSONObject extraObj = event.喽堗秷喽堗秷喽堗秷喽堗();
            if (extraObj != null) {
                String jsonStr = extraObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        return new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * v2 / v3 事件投递：若启用 openSdk 过滤且包含过滤标记则跳过。
     */
    private void sendEvent(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event, boolean v3) {
        // The logger is looked up on every call rather than cached, so a logger set after
        // construction is still used; a null logger drops the event silently.
        TTDownloadEventLogger logger = g_2.b().m();
        if (logger != null && event != null) {
            // The marker check only runs when the logger asks for filtering, so without that flag
            // every non-null event is forwarded.
            if (logger.shouldFilterOpenSdkLog() && hasFilterTag(event)) {
                return;
            }
            // Selects the logger method by the flag: a passes true and b passes false.
            if (v3) {
                logger.onV3Event(event);
            } else {
                logger.onEvent(event);
            }
        }
    }

    /**
     * 检测事件是否带有外部日志过滤标记。
     */
    private boolean hasFilterTag(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
        event.喽堗秷喽堗秷喽堗秷喽堗穮();
        if (event != null) {
            // Matches on the event's whole toString() text, so a marker anywhere in that text
            // causes a filter; an empty string never matches.
            String eventString = event.toString();
            if (!TextUtils.isEmpty(eventString)) {
                return eventString.contains(StringDecoder.decode(""));
            }
        }
        return false;
    }

    // ======================= 异步任务 =======================

    /**
     * 后台任务：负责补全广告模型 & 事件参数，并根据事件类型调用对应 d.*。
     */
    private static class ReportTask implements Runnable {

        // 待处理事件
        private final com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event;
        // 从 event extra 中解析出的下载事件参数（可能为 null）
        private com.bytedance.sdk.openadsdk.downloadnew.a.b.a adInfo;
        // 广告模型（可能为 null，需防御）
        private k adModel;

        /**
         * Static factory that only calls the private constructor; all parsing happens in that
         * constructor.
         */
        public static ReportTask create(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
            return new ReportTask(event);
        }

        /**
         * Parses adInfo and adModel once; any exception leaves them as they were at that point, so
         * both can be null, or adInfo can be set while adModel stays null if a later step throws.
         */
        private ReportTask(com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 event) {
            this.event = event;
            if (this.event != null && this.event.喽堗秷喽堗秷喽堗秷喽堗() != null) {
                String adInfoStr = this.event.喽堗秷喽堗秷喽堗秷喽堗()
                        .optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(adInfoStr)) {
                    try {
                        // The JSON string under the event's key is parsed, a nested object is
                        // taken from it, and that object is handed to a.b.a.a to build adInfo.
                        this.adInfo = com.bytedance.sdk.openadsdk.downloadnew.a.b.a.a(new JSONObject(adInfoStr)
                                .optJSONObject(StringDecoder.decode("")));
                        this.adInfo.b(this.event.喽堗秷喽堗秷喽堗秷喽堗畣());
                        if (adInfo != null) {
                            // adModel is copied out of adInfo here and is never read from adInfo
                            // again in run().
                            this.adModel = this.adInfo.a;
                        }
                    } catch (Exception ignored) {
                        // 解析异常忽略
                    }
                }
            }
        }

        /**
         * 获取全局 Context（可能为 null，外部需防御）。
         */
        private Context getContext() {
            // Reads a shared global Context on each call; the instance's weak context field is not
            // used by this task.
            return AppContextHolder.getContext();
        }

        /**
         * 判断是否为本模块处理的事件类型。
         */
        private boolean isTrackedEvent(String label) {
            // The label argument is only checked for being non-empty; the match itself tests the
            // event's 喽堗秷喽堗秷喽堗秷喽堗秷 value against nineteen decoded strings, so adding a tracked
            // type means adding one more comparison here.
            return !TextUtils.isEmpty(label)
                    && (
                    StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                            || StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
            );
        }

        /**
         * Runs on a pool thread; the outer catch of Throwable means a failing report is logged
         * rather than thrown out of the task.
         */
        @Override
        public void run() {
            try {
                if (event == null) {
                    return;
                }
                final String t = event.喽堗秷喽堗秷喽堗秷喽堗秷();
                // Prefers adInfo.b when adInfo exists and that string is non-empty, and otherwise
                // uses the event's own string; for example, a null adInfo gives eventTag equal to
                // t.
                final String eventTag = (adInfo != null && !TextUtils.isEmpty(adInfo.b))
                        ? adInfo.b
                        : t;
                // One map instance is passed to d.a and then to every later report call in this
                // run, so anything d.a puts into it reaches those calls.
                final Map<String, Object> extra = new HashMap<>();

                // 已被处理则直接返回
                if (com.bytedance.sdk.openadsdk.downloadnew.a.d.a(eventTag,
                        event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                        adModel,
                        extra)) {
                    // When d.a returns true the event counts as handled, and none of the branches
                    // below run.
                    return;
                }

                // This branch and the next run before the adInfo and adModel null guard, so their
                // c.d calls can receive a null adModel.
                if (StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())) {
                    String label = event.喽堗秷喽堗秷喽堗秷喽堗畣();
                    // The label is compared by calling equals on it, so this branch expects the
                    // event to supply a non-null label; a label matching none of the three strings
                    // reports nothing.
                    if (label.equals(StringDecoder.decode(""))) {
                        com.bytedance.sdk.openadsdk.c.d.b(getContext(),
                                adModel,
                                StringDecoder.decode(""),
                                extra);
                    } else if (label.equals(StringDecoder.decode(""))) {
                        com.bytedance.sdk.openadsdk.c.d.b(getContext(),
                                adModel,
                                StringDecoder.decode(""),
                                extra);
                    } else if (label.equals(StringDecoder.decode(""))) {
                        com.bytedance.sdk.openadsdk.c.d.b(getContext(),
                                adModel,
                                StringDecoder.decode(""),
                                extra);
                    }
                    // Returns after this event type even when no label matched, so it never
                    // reaches the tracked dispatch below.
                    return;
                }
                // Both the event's type string and its label must match before c.d.a is called
                // with only the context and adModel.
                if (StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                        && StringDecoder.decode("").equals(event.喽堗秷喽堗秷喽堗秷喽堗畣())) {
                    com.bytedance.sdk.openadsdk.c.d.a(getContext(), adModel);
                    return;
                }

                // From here on adInfo, adModel and both event strings are required; a missing one
                // ends the task without a report.
                if (adInfo == null
                        || adModel == null
                        || TextUtils.isEmpty(event.喽堗秷喽堗秷喽堗秷喽堗秷())
                        || TextUtils.isEmpty(event.喽堗秷喽堗秷喽堗秷喽堗畣())) {
                    return;
                }

                // Uses adInfo.b as it stands, even when empty, unlike eventTag above, which falls
                // back to the event string.
                final String eventTagCandidate = adInfo.b;
                // Event types outside the tracked set are dropped here, before any label is
                // compared.
                if (!isTrackedEvent(event.喽堗秷喽堗秷喽堗秷喽堗秷())) {
                    return;
                }
                String label = event.喽堗秷喽堗秷喽堗秷喽堗畣();
                if (label.equals(StringDecoder.decode(""))) {
                    // Unlike the other branches, this call receives ae.a(extra) rather than the
                    // map itself.
                    com.bytedance.sdk.openadsdk.c.d.a(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            ae.a(extra));
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.a(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.b(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.c(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    // Defaults are -1 and the decoded default string; they stay in force when the
                    // extra JSON is missing, unparsable, or lacks the keys.
                    int intValue = -1;
                    String textValue = StringDecoder.decode("");
                    // The extra JSON is parsed again here instead of being kept from the
                    // constructor, so every branch that needs it pays one parse.
                    JSONObject object = parseExtraJson(event);
                    if (object != null) {
                        intValue = object.optInt(StringDecoder.decode(""), -1);
                        textValue = object.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    com.bytedance.sdk.openadsdk.c.d.a(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            intValue,
                            textValue,
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.d(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    // Defaults of -1 and 0 apply per key: JSON holding only the second key with
                    // value 3 yields firstInt -1 and secondInt 3.
                    int firstInt = -1;
                    int secondInt = 0;
                    JSONObject obj = parseExtraJson(event);
                    if (obj != null) {
                        firstInt = obj.optInt(StringDecoder.decode(""), -1);
                        secondInt = obj.optInt(StringDecoder.decode(""), 0);
                    }
                    // secondInt goes into the shared map before the report call, so that call and
                    // the later q call both see it.
                    extra.put(StringDecoder.decode(""), secondInt);
                    com.bytedance.sdk.openadsdk.c.d.a(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            firstInt,
                            extra);
                    // The q report runs only when isCacheLandingUrl returns true, after it has
                    // already passed a string to ae.a.
                    if (isCacheLandingUrl()) {
                        com.bytedance.sdk.openadsdk.c.d.q(getContext(),
                                adModel,
                                eventTagCandidate,
                                StringDecoder.decode(""),
                                extra);
                    }
                } else if (label.equals(StringDecoder.decode(""))) {
                    // Reports the string ae.f derives from adModel in place of the event's label.
                    String dpUrl = ae.f(adModel);
                    com.bytedance.sdk.openadsdk.c.d.q(getContext(),
                            adModel,
                            eventTagCandidate,
                            dpUrl,
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.p(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.e(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.f(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.g(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                } else if (label.equals(StringDecoder.decode(""))) {
                    com.bytedance.sdk.openadsdk.c.d.i(getContext(),
                            adModel,
                            eventTagCandidate,
                            event.喽堗秷喽堗秷喽堗秷喽堗畣(),
                            extra);
                }
                // 其他标签忽略
            } catch (Throwable throwable) {
                // 兜底：记录异常
                LogUtils.warn(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        throwable);
            }
        }

        /**
         * 满足条件时通过 ae.a 打开广告的 d() 链接，返回是否已打开。
         */
        private boolean isCacheLandingUrl() {
            // Returns false at once unless a Context and adModel exist, adModel.f() is true and
            // adModel.t() equals 4; for example t() of 3 returns false.
            try {
                if (getContext() == null
                        || adModel == null
                        || !adModel.f()
                        || adModel.t() != 4) {
                    return false;
                }
                com.bytedance.sdk.openadsdk.core.e.f interactInfo = adModel.F();
                // The E() path is tried only when F() is null or its a() string is empty; a
                // non-empty a() falls through to false.
                if (interactInfo == null || TextUtils.isEmpty(interactInfo.a())) {
                    com.bytedance.sdk.openadsdk.core.e.b adMeta = adModel.E();
                    if (adMeta != null && !TextUtils.isEmpty(adMeta.d())) {
                        String deepLink = adMeta.d();
                        // Passes the non-empty d() string to ae.a and reports true to the caller.
                        ae.a(getContext(), deepLink);
                        return true;
                    }
                }
            } catch (Throwable ignored) {
                // 忽略异常，不影响主流程
            }
            // Reached for every unmet condition and for any Throwable swallowed above, so a
            // failure reads the same as a skipped case.
            return false;
        }
    }
}
