/*
 * Every public call goes through one of three layers. report sends and expects no answer. request
 * parses the answer into the given BaseResponseData subclass for a ResultCallback.
 * fetchFinishConfig parses it into CleanDonePageShowBean for a DataCallback. All three build their
 * body with fields and hand it to post, which makes sure the shared OkHttpClient exists, builds
 * the request, runs it through TaskExecutor and passes the outcome through MAIN to one
 * ResponseHandler method.
 */
package com.welnetec.clearpro.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.cleandone.bean.CleanDonePageShowBean;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.CleanDetailInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.RecommondInfo;
import com.welnetec.clearpro.util.DeviceIdUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xutils.http.RequestParams;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of its own server: reports (ad shows and clicks, launches, daily statistics, events)
 * and the config/content requests. Every call posts a JSON body with the common device parameters to the
 * server address on a worker thread; the answer, or a failure, goes to the caller's callback on the main
 * thread (a failure without a callback only to the log). A request that cannot be formed (no usable server
 * address) fails at once on the caller's thread.
 */
public class AdApiClient {

    /**
     * Every body is sent as UTF-8 JSON, whatever the call.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson writes the bodies on the caller's thread and reads the answers on the main thread;
     * Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Null until the first init, then reused by every call, so all requests share its connection
     * pool and its 15-second connect and read timeouts.
     */
    private static OkHttpClient client;
    /** Answers are handed to the callbacks on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Answer of a request that hands back one of the server's data objects. */
    public static abstract class ResultCallback {
        /**
         * Called on the main thread with the parsed object, or with null when Gson finds an empty
         * body; the caller casts it to the class its request named, as ImageAdLoader does with
         * ADFloatInfo.
         */
        public <T extends BaseResponseData> void onSuccess(T data) {
        }

        /**
         * isOnCallback is true when an answer arrived but was not 2xx, had no body or could not be
         * parsed, and false when no response came at all or the request could not be built.
         */
        public void onError(Throwable throwable, boolean isOnCallback) {
        }
    }

    /** Answer of a request whose data is not a {@link BaseResponseData}. */
    public static abstract class DataCallback {
        /**
         * fetchFinishConfig hands this a CleanDonePageShowBean, or null for an empty body.
         */
        public <T> void onSuccess(T response) {
        }

        /**
         * isHttpFailure is true once any response or body came back (an error status, an
         * unreadable body or a parse error), false when the call never got a response.
         */
        public void onFailure(Throwable throwable, boolean isHttpFailure) {
        }
    }

    /**
     * post calls exactly one of these two per request, and passes null instead of a handler for
     * reports.
     */
    private interface ResponseHandler {
        /**
         * body is the whole answer text, read on the worker before the response was closed.
         */
        void onResponse(String body);

        void onFailure(Throwable throwable, boolean isHttpFailure);
    }

    /**
     * Synchronized so two threads arriving together cannot each build a client; post calls it on
     * every request, so callers need no setup step.
     */
    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Both id getters read through the application instance, so they only work once
     * CleanAppApplication exists.
     */
    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceUuid(CleanAppApplication.getAppInstance());
    }

    public static String getAndroidId() {
        return DeviceIdUtils.getAndroidId(CleanAppApplication.getAppInstance());
    }

    /** Adds the device parameters every request carries. */
    public static Map<String, Object> addCommonParams(Map<String, Object> params) {
        // The four values are read from CleanAppApplication's static fields at call time, and any
        // entry already under one of these keys is overwritten.
        params.put(StringDecoder.decode(""), CleanAppApplication.cachedKey);
        params.put(StringDecoder.decode(""), CleanAppApplication.channel);
        params.put(StringDecoder.decode(""), CleanAppApplication.emptyText);
        params.put(StringDecoder.decode(""), CleanAppApplication.defaultKey);
        return params;
    }

    /** Adds the device parameters to a request of the xUtils client. */
    public static RequestParams addCommonParams(RequestParams params) {
        // The common values are built in a fresh map so they are added in the same order as in the
        // JSON bodies; each becomes a string body parameter, and a null value becomes the text
        // "null" through String.valueOf.
        for (Map.Entry<String, Object> entry : addCommonParams(new LinkedHashMap<String, Object>()).entrySet()) {
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    /**
     * The common parameters go first, then all of the call's arguments as one ordered list under a
     * single key; fields("k", 20, 1) gives the four common entries plus one entry holding ["k",
     * 20, 1], which Gson writes as a JSON array.
     */
    private static Map<String, Object> fields(Object... values) {
        Map<String, Object> params = new LinkedHashMap<>();
        addCommonParams(params);
        // A call with no arguments gets an empty array from varargs, not null; null arrives only
        // when a caller passes a null array, and both give an empty list.
        List<Object> list = values == null ? new ArrayList<>() : Arrays.asList(values);
        params.put(StringDecoder.decode(""), list);
        return params;
    }

    private static void post(final String path, final Map<String, Object> params, final ResponseHandler handler) {
        init();
        final Request request;
        try {
            // The full URL is the decoded base joined to path; Request.Builder.url throws
            // IllegalArgumentException for a malformed address, and the catch below takes it. The
            // body is serialized here, so changes to params after the call are not sent.
            request = new Request.Builder()
                    .url(StringDecoder.decode("") + path)
                    .post(RequestBody.create(JSON, GSON.toJson(params)))
                    .build();
        } catch (Exception e) {
            // no usable server address: the request fails at once, on the caller's thread
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, path + "  " + e);
            if (handler != null) {
                handler.onFailure(e, false);
            }
            return;
        }
        // TaskExecutor gets the path along with the task; from here on nothing runs on the
        // caller's thread.
        TaskExecutor.execute(path, new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    // A blocking execute is used because this already runs off the caller's
                    // thread.
                    response = client.newCall(request).execute();
                    // An error status or a missing body takes the same path as a network error,
                    // but with response set; a 404 becomes IllegalStateException("404") with
                    // isHttpFailure true.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IllegalStateException(String.valueOf(response.code()));
                    }
                    // Read in full here because the finally block closes the response before the
                    // main thread runs the handler; an IOException while reading also counts as an
                    // HTTP failure.
                    final String body = response.body().string();
                    if (handler != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onResponse(body);
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, path + "  " + e);
                    // response stays null only when execute itself threw, for example on a timeout
                    // or no connection.
                    final boolean isHttpFailure = response != null;
                    if (handler != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onFailure(e, isHttpFailure);
                            }
                        });
                    }
                } finally {
                    // Closed on every outcome so the connection goes back to the client's pool.
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * The server's answer is read and dropped; a failure shows only in the log.
     */
    private static void report(String path, Object... values) {
        post(path, fields(values), null);
    }

    /**
     * On the main thread the body is parsed into type. A JsonParseException goes to onError with
     * true, and callback may be null at every step.
     */
    private static <T extends BaseResponseData> void request(String path, Map<String, Object> params,
                                                             final Class<T> type, final ResultCallback callback) {
        post(path, params, new ResponseHandler() {
            @Override
            public void onResponse(String body) {
                T data;
                try {
                    data = GSON.fromJson(body, type);
                } catch (JsonParseException e) {
                    if (callback != null) {
                        callback.onError(e, true);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isHttpFailure) {
                if (callback != null) {
                    callback.onError(throwable, isHttpFailure);
                }
            }
        });
    }

    // ---- requests answered through a callback

    public static void fetchFloatAdInfo(String adKey, ResultCallback callback) {
        // Sends the key as the only list element; the answer is parsed as ADFloatInfo.
        request(StringDecoder.decode(""), fields(adKey), ADFloatInfo.class, callback);
    }

    public static void fetchRecommendations(String name, int pageSize, int page, ResultCallback callback) {
        // The list keeps this order: fetchRecommendations("x", 20, 1, cb) sends ["x", 20, 1].
        request(StringDecoder.decode(""), fields(name, pageSize, page), RecommondInfo.class, callback);
    }

    public static void requestDetail(String packageName, ResultCallback callback) {
        request(StringDecoder.decode(""), fields(packageName), CleanDetailInfo.class, callback);
    }

    public static void loadNewsMessages(Object category, int page, ResultCallback callback) {
        // Category and page form the list, and the answer is parsed as CleanMsgNewsInfo, like
        // requestNewsInBackground's.
        request(StringDecoder.decode(""), fields(category, page), CleanMsgNewsInfo.class, callback);
    }

    public static void requestNewsInBackground(Object category, Object query, int page, ResultCallback callback) {
        request(StringDecoder.decode(""), fields(category, query, page), CleanMsgNewsInfo.class, callback);
    }

    /**
     * Unlike request, callback is called with no null check, so it must not be null. That holds on
     * the caller's thread too, when the request cannot be built.
     */
    public static void fetchFinishConfig(final DataCallback callback) {
        post(StringDecoder.decode(""), fields(), new ResponseHandler() {
            @Override
            public void onResponse(String body) {
                CleanDonePageShowBean data;
                try {
                    data = GSON.fromJson(body, CleanDonePageShowBean.class);
                } catch (JsonParseException e) {
                    callback.onFailure(e, true);
                    return;
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isHttpFailure) {
                callback.onFailure(throwable, isHttpFailure);
            }
        });
    }

    public static void postSignedRequest(String action, String page, String value) {
        // Sent as a report: action, page and value in that order, and no answer reaches the
        // caller.
        report(StringDecoder.decode(""), action, page, value);
    }

    // ---- config requests

    public static void fetchMineUrlList(Object params) {
        // The config calls below all go through report, so the server's answer is not handed to
        // anyone here.
        report(StringDecoder.decode(""), params);
    }

    public static void requestAdConfig() {
        // With no arguments the body holds only the common parameters and an empty list.
        report(StringDecoder.decode(""));
    }

    public static void requestContentConfig() {
        report(StringDecoder.decode(""));
    }

    public static void requestDailyConfig() {
        report(StringDecoder.decode(""));
    }

    public static void requestNoticeInfo() {
        report(StringDecoder.decode(""));
    }

    public static void requestSwitchConfig() {
        report(StringDecoder.decode(""));
    }

    public static void requestUpdateInfo() {
        report(StringDecoder.decode(""));
    }

    public static void requestUserConfig() {
        report(StringDecoder.decode(""));
    }

    public static void loadAdShowPlaces() {
        report(StringDecoder.decode(""));
    }

    public static void checkSkinUpdate() {
        report(StringDecoder.decode(""));
    }

    public static void syncApkList() {
        report(StringDecoder.decode(""));
    }

    public static void syncApkSwitches() {
        report(StringDecoder.decode(""));
    }

    public static void syncFlaggedState() {
        report(StringDecoder.decode(""));
    }

    // ---- reports

    public static void logEvent(Object... values) {
        // values is passed on as the varargs array itself, so its elements become the list's
        // elements rather than one nested array.
        report(StringDecoder.decode(""), values);
    }

    public static void recordLaunchTime(long duration, String page, String value) {
        // duration is boxed into the list next to page and value.
        report(StringDecoder.decode(""), duration, page, value);
    }

    public static void reportAppLaunch() {
        // The no-argument overload sends an empty list; the other overload sends the duration,
        // page and value.
        report(StringDecoder.decode(""));
    }

    public static void reportAppLaunch(long duration, String page, String value) {
        report(StringDecoder.decode(""), duration, page, value);
    }

    public static void reportAd(Object... values) {
        report(StringDecoder.decode(""), values);
    }

    public static void sendAdEvent(Object... values) {
        report(StringDecoder.decode(""), values);
    }

    public static void reportAdEvent(Object... values) {
        report(StringDecoder.decode(""), values);
    }

    public static void reportAdShow(String packageName, String title, String desc, Object detail) {
        // The four values go into the list in parameter order; detail is written by Gson as
        // whatever structure it holds.
        report(StringDecoder.decode(""), packageName, title, desc, detail);
    }

    public static void reportAdClick(String packageName, String title, String desc, Object detail) {
        report(StringDecoder.decode(""), packageName, title, desc, detail);
    }

    public static void reportListAdShow(String packageName, String title, String desc, Object detail) {
        report(StringDecoder.decode(""), packageName, title, desc, detail);
    }

    public static void reportListAdClick(String packageName, String title, String desc, Object detail) {
        report(StringDecoder.decode(""), packageName, title, desc, detail);
    }

    public static void reportAdCallback(String callbackExtra, String value) {
        // The two-value reports below all send [callbackExtra, value] and differ only in their
        // path.
        report(StringDecoder.decode(""), callbackExtra, value);
    }

    public static void reportCallback(String callbackExtra, String value) {
        report(StringDecoder.decode(""), callbackExtra, value);
    }

    public static void reportEvent2(String callbackExtra, String value) {
        report(StringDecoder.decode(""), callbackExtra, value);
    }

    public static void uploadData(String callbackExtra, String value) {
        report(StringDecoder.decode(""), callbackExtra, value);
    }

    public static void reportEvent(String event, String value) {
        report(StringDecoder.decode(""), event, value);
    }

    public static void reportEvent(String event, String page, String value) {
        // The three-value overload adds page between event and value.
        report(StringDecoder.decode(""), event, page, value);
    }

    public static void uploadStats(Object... values) {
        report(StringDecoder.decode(""), values);
    }

    public static void reportDownload(Object info, String value) {
        // info is any object; Gson serializes its fields as one list element.
        report(StringDecoder.decode(""), info, value);
    }

    public static void reportSelfUrl(Object info, int type) {
        // type goes in as a number after info.
        report(StringDecoder.decode(""), info, type);
    }

    public static void reportSelfUrlInfo(Object info, int type) {
        report(StringDecoder.decode(""), info, type);
    }

    public static void reportApkInfo(Object info, int type) {
        report(StringDecoder.decode(""), info, type);
    }

    public static void reportExternalUrl(String url, Object value) {
        report(StringDecoder.decode(""), url, value);
    }

    public static void reportGarbageList(Object list) {
        // list stays a single element, so a collection ends up as an array nested inside the outer
        // array.
        report(StringDecoder.decode(""), list);
    }

    public static void reportMemoryStats(Object from, Object beforeMemory, Object cleaned, Object afterMemory) {
        // The four values are sent in the order from, before, cleaned, after.
        report(StringDecoder.decode(""), from, beforeMemory, cleaned, afterMemory);
    }

    public static void reportStatistics(int type, String message) {
        report(StringDecoder.decode(""), type, message);
    }

    public static void reportUserId(String userId) {
        // Sends the user id as the only list element.
        report(StringDecoder.decode(""), userId);
    }

    public static void reportDailyActive() {
        // These last reports carry only the common parameters and an empty list.
        report(StringDecoder.decode(""));
    }

    public static void reportDailyStats() {
        report(StringDecoder.decode(""));
    }

    public static void reportDeviceInfo() {
        report(StringDecoder.decode(""));
    }

    public static void reportPermissionState() {
        report(StringDecoder.decode(""));
    }

    public static void reportScanResult() {
        report(StringDecoder.decode(""));
    }
}
