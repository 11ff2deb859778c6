/*
 * Builds and caches one Retrofit ApiService per integer category, each backed by its own
 * OkHttpClient. That client's interceptor chain appends device and app attributes as query
 * parameters, rewrites cache-related headers, re-buffers and optionally gunzips response bodies,
 * and logs traffic. The static getters supply those attributes, and most follow one lazy pattern:
 * static field first, then a stored preference, then computing the value and persisting it, so a
 * value computed once is reused across process restarts. Callers only need getService; the
 * constructor runs the getters once when a category's client is first built, while getDeviceId and
 * getNetworkType are called again on every request.
 */
package com.welnetec.clearpro.net;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.CellInfoUtil;
import com.welnetec.clearpro.util.DeviceIdUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GzipUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringKeys;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String CONNECTION_TAG = StringDecoder.decode("");
    public static final String DEFAULT_VALUE = StringDecoder.decode("");

    /**
     * Keyed by category and filled only by getService, so each category keeps one ApiClient, and
     * with it one OkHttpClient and connection pool, for the life of the process.
     */
    private static Map<Integer, ApiClient> apiServiceCache = null;
    public Retrofit retrofit;
    /**
     * The Retrofit proxy built at the end of the constructor; getService hands out this instance,
     * never the ApiClient itself.
     */
    public ApiService service;

    static {
        apiServiceCache = new HashMap<>();
    }

    /**
     * These static fields are per-process caches for the getters below, and several are filled by
     * a getter with a different name: getDeviceId fills appVersion, getBrandName fills
     * deviceToken, getOsVersion fills brandName, getUserAgent fills deviceId, getOsVersionValue
     * fills osVersion and getBrandModel fills cachedBrandName.
     */
    public static String appVersion;
    public static String brandName;
    public static String deviceToken;
    public static String networkType;
    public static String osVersion;
    public static String cachedBrandName;
    public static String deviceId;
    public static String sessionId;
    public static String cachedDeviceToken;
    public static String memoryInfo;
    public static String region;
    public static String appSignature;
    public static String modelName;
    public static String density;
    public static String screenDensity;
    /**
     * Millisecond timestamp of the last refresh in getNetworkType; it starts at 0 and the first
     * call does not set it, so the second call recomputes too.
     */
    public static long lastNetworkCheck;

    /**
     * Registered as a network interceptor, so it sees each request as it goes to the network. When
     * offline the request is switched to FORCE_CACHE before proceeding; afterwards one response
     * header is overwritten and another removed, with the value copied from the request's
     * cache-control directives when connected and a fixed decoded value when not.
     */
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after the call returns, so a change during the request
            // decides which branch applies.
            if (NetworkUtils.isNetworkConnected()) {
                String cacheControl = request.cacheControl().toString();
                response = response.newBuilder()
                        .header(StringDecoder.decode(""), cacheControl)
                        .removeHeader(StringDecoder.decode(""))
                        .build();
            } else {
                response = response.newBuilder()
                        .header(StringDecoder.decode(""), StringDecoder.decode(""))
                        .removeHeader(StringDecoder.decode(""))
                        .build();
            }
            return response;

        }
    };

    /**
     * Runs only from getService on a cache miss. Every addQueryParam argument below is evaluated
     * here, so these parameters keep the values they had when this category's client was built,
     * even if a getter's cache changes later.
     */
    private ApiClient(int category) {

        RequestParamInterceptor requestParamInterceptor = new RequestParamInterceptor.InterceptorBuilder()
                .addRawHeader(StringDecoder.decode(""))
                .addQueryParam(StringDecoder.decode(""), Build.VERSION.RELEASE)
                .addQueryParam(StringDecoder.decode(""), getMemoryInfo() + StringDecoder.decode("") + getModelName())
                .addQueryParam(StringDecoder.decode(""), getDeviceDensity())
                .addQueryParam(StringDecoder.decode(""), getRegion())
                .addQueryParam(StringDecoder.decode(""), getSessionId())
                .addQueryParam(StringDecoder.decode(""), getOsVersionValue())
                .addQueryParam(StringDecoder.decode(""), AppUtils.getManufacturer())
                .addQueryParam(StringDecoder.decode(""), getDeviceToken())
                .addQueryParam(StringDecoder.decode(""), getOsVersion())
                .addQueryParam(StringDecoder.decode(""), CleanAppApplication.trimCount + "")
                .addQueryParam(StringDecoder.decode(""), CleanAppApplication.channel + "")
                .addQueryParam(StringDecoder.decode(""), getBrandModel())
                .addQueryParam(StringDecoder.decode(""), getScreenDensity())
                .addQueryParam(StringDecoder.decode(""), getAppSignature())
                .addQueryParam(StringDecoder.decode(""), getBrandName())
                .addQueryParam(StringDecoder.decode(""), StringDecoder.decode(""))
                .addQueryParam(StringDecoder.decode(""), AppUtils.getBrand())
                .addQueryParam(StringDecoder.decode(""), getUserAgent())
                .addQueryParam(StringDecoder.decode(""), CleanAppApplication.getAppInstance().getPackageName())
                .addQueryParam(StringDecoder.decode(""), CellInfoUtil.getLac2())
                .addQueryParam(StringDecoder.decode(""), CellInfoUtil.getCellId() + "")
                .build();

        // Each log line is written once, and lines containing a decoded marker are written a
        // second time under another label.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + message);
                if (message.contains(StringDecoder.decode(""))) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + message);
                }
            }
        });

        // NetConfig.logLevel decides how much of each exchange, such as headers or bodies, reaches
        // the logger above.
        loggingInterceptor.setLevel(NetConfig.logLevel);

        // Read, connect and write timeouts are each 7 seconds; the pool keeps at most 5 idle
        // connections, each evicted after 1 idle second. Application interceptors run in the order
        // added, so the logging interceptor is innermost and logs the request after both parameter
        // interceptors have changed it, while responses pass back through the body interceptor
        // after logging.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .writeTimeout(7, TimeUnit.SECONDS)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(requestParamInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Adds one fixed header to every request before it proceeds.
                        Request build = chain.request().newBuilder()
                                .addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                                .build();

                        Response response = chain.proceed(build);
                        // When StringKeys.enabled is false, every response body is read fully into
                        // memory and replaced with a new body of the same content type. Reading
                        // consumes the original stream, so the replacement is what Retrofit's
                        // converter later reads.
                        if (!StringKeys.enabled) {
                            MediaType contentType = response.body().contentType();
                            byte[] responseBody;
                            StringBuffer stringBuffer = new StringBuffer();
                            List<String> segments = build.url().pathSegments();
                            for (Iterator<String> iterator = segments.iterator(); iterator.hasNext(); ) {
                                String seg = iterator.next();
                                stringBuffer.append(seg + StringDecoder.decode(""));
                            }
                            responseBody = response.body().bytes();
                            response = response.newBuilder()
                                    .body(ResponseBody.create(contentType, responseBody))
                                    .build();
                        } else {
                            // With StringKeys.enabled set, only status 200 bodies are buffered and
                            // possibly gunzipped; other codes pass through with their original
                            // streaming body.
                            if (response.code() == 200) {
                                MediaType contentType = response.body().contentType();
                                byte[] responseBody = response.body().bytes();
                                StringBuffer stringBuffer = new StringBuffer();
                                List<String> segments = build.url().pathSegments();
                                for (Iterator<String> iterator = segments.iterator(); iterator.hasNext(); ) {
                                    String seg = iterator.next();
                                    stringBuffer.append(seg + StringDecoder.decode(""));
                                }
                                if (GzipUtil.isGzipEncoded(response.headers())) {//如果gzip了，要解开
                                    responseBody = GzipUtil.gunzip(responseBody);
                                }
                                response = response.newBuilder()
                                        .body(ResponseBody.create(contentType, responseBody))
                                        .build();
                            }
                        }

                        return response;
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Unlike the parameters fixed in the constructor, these two are read on
                        // each request, so a network-type change is picked up within
                        // getNetworkType's refresh window.
                        Request originalRequest = chain.request();
                        Request.Builder builder = originalRequest.newBuilder();
                        HttpUrl originalUrl = originalRequest.url();
                        HttpUrl.Builder urlBuilder = originalUrl.newBuilder();
                        urlBuilder.addQueryParameter(StringDecoder.decode(""), getDeviceId());
                        urlBuilder.addQueryParameter(StringDecoder.decode(""), getNetworkType());

                        Request newReq = builder.url(urlBuilder.build()).build();
                        Response response = chain.proceed(newReq);
                        return response;

                    }

                })
                .addInterceptor(loggingInterceptor)
                .build();

        // serializeNulls makes Gson write null fields into request JSON instead of omitting them;
        // the date pattern applies to Date fields in both directions.
        Gson gson = new GsonBuilder().setDateFormat(StringDecoder.decode("")).serializeNulls().create();

        // The RxJava2 adapter lets ApiService methods return RxJava 2 types. Retrofit rejects a
        // base URL whose path does not end in "/", so NetConfig.getCategoryName must return such a
        // URL for every category passed to getService.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetConfig.getCategoryName(category))
                .build();

        service = (ApiService) retrofit.create(ApiService.class);

    }

    /**
     * Tries preferences first, then AppUtils.getSystemSettingString, and stores that result. An
     * empty result is stored too and makes the whole lookup repeat on the next call.
     */
    public static String getSessionId() {

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = AppUtils.getSystemSettingString();
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), sessionId);
            }
        }
        return sessionId;

    }

    public static String getConnectionTag() {
        return NetworkUtils.isNetworkConnected() ? CONNECTION_TAG : CONNECTION_TAG;
    }

    /**
     * Cached only in memory, so AppUtils.getConfigValue runs again after each process restart; the
     * result lands in the deviceId field.
     */
    public static String getUserAgent() {

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppUtils.getConfigValue(StringDecoder.decode(""));
        }
        return deviceId;

    }

    /**
     * Same three-step lookup as getSessionId, persisting AppUtils.getConfigValue's result under a
     * preference key.
     */
    public static String getDeviceToken() {

        if (TextUtils.isEmpty(cachedDeviceToken)) {
            cachedDeviceToken = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(cachedDeviceToken)) {
                cachedDeviceToken = AppUtils.getConfigValue(StringDecoder.decode(""));
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), cachedDeviceToken);
            }
        }
        return cachedDeviceToken;
    }

    // One client per category, created on first use
    public static ApiService getService(int category) {
        ApiClient apiClient = apiServiceCache.get(category);
        if (apiClient == null) {
            apiClient = new ApiClient(category);
            apiServiceCache.put(category, apiClient);
        }
        return apiClient.service;
    }

    /**
     * Density comes from DisplayMetrics as a float turned into text, e.g. 2.75f becomes "2.75",
     * and is persisted so later calls skip the display lookup.
     */
    public static String getDeviceDensity() {

        if (TextUtils.isEmpty(density)) {
            density = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(density)) {
                density = "" + CleanAppApplication.getAppInstance().getResources().getDisplayMetrics().density;
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), density);
            }
        }
        return density;
    }

    /**
     * Returns the appVersion field, re-reading PrefsHelper with a default when the field is empty
     * or equals either of two decoded constants.
     */
    public static String getDeviceId() {

        if (TextUtils.isEmpty(appVersion) || appVersion.equals(StringDecoder.decode("")) || appVersion.equals(StringDecoder.decode(""))) {
            appVersion = PrefsHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            if (appVersion.equals(StringDecoder.decode(""))) {
                HttpClientManager.loadChannel();
                appVersion = PrefsHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
                appVersion = StringDecoder.decode("");
            }
        }
        return appVersion;

    }

    /**
     * Memory-only cache of DeviceIdUtils.getBuildUuid, recomputed while the field is empty or
     * equals one decoded constant.
     */
    public static String getAppSignature() {

        if (TextUtils.isEmpty(appSignature) || StringDecoder.decode("").equals(appSignature)) {
            appSignature = DeviceIdUtils.getBuildUuid();
        }
        return appSignature;

    }

    /**
     * Fills the deviceToken field from DeviceIdUtils.getDeviceUuid with the application instance;
     * memory-only, so it is recomputed once per process.
     */
    public static String getBrandName() {

        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = DeviceIdUtils.getDeviceUuid(CleanAppApplication.getAppInstance());
        }
        return deviceToken;

    }

    /**
     * On first computation the value is one of two decoded constants chosen by
     * AppUtils.isRegionFlagSet; once stored it does not change even if the flag later does.
     */
    public static String getRegion() {

        if (TextUtils.isEmpty(region)) {
            region = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(region)) {
                region = AppUtils.isRegionFlagSet() ? StringDecoder.decode("") : StringDecoder.decode("");
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), region);
            }
        }
        return region;
    }

    /**
     * Stores AppUtils.getMacAddress into the osVersion field and preferences, so the first value
     * read is reused across restarts.
     */
    public static String getOsVersionValue() {

        if (TextUtils.isEmpty(osVersion)) {
            osVersion = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = AppUtils.getMacAddress();
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), osVersion);
            }
        }
        return osVersion;
    }

    public static String getBrandModel() {

        if (TextUtils.isEmpty(cachedBrandName)) {
            cachedBrandName = AppUtils.getModel();
        }
        return cachedBrandName;

    }

    /**
     * Fills the brandName field from preferences, otherwise from AppUtils.getConfigValue, which is
     * then persisted.
     */
    public static String getOsVersion() {

        if (TextUtils.isEmpty(brandName)) {
            brandName = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(brandName)) {
                brandName = AppUtils.getConfigValue(StringDecoder.decode(""));
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), brandName);
            }
        }
        return brandName;
    }

    /**
     * Persists the screen width from DisplayUtil as text, e.g. 1080 becomes "1080"; the
     * constructor joins it after getMemoryInfo, with a decoded separator between them, into one
     * parameter.
     */
    public static String getModelName() {

        if (TextUtils.isEmpty(modelName)) {
            modelName = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(modelName)) {
                modelName = "" + DisplayUtil.getScreenWidth(CleanAppApplication.getAppInstance());
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), modelName);
            }
        }
        return modelName;
    }

    /**
     * Persists the screen height from DisplayUtil as text, e.g. 2340 becomes "2340"; because it is
     * persisted, a later change of display size is not reflected.
     */
    public static String getMemoryInfo() {

        if (TextUtils.isEmpty(memoryInfo)) {
            memoryInfo = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(memoryInfo)) {
                memoryInfo = "" + DisplayUtil.getScreenHeight(CleanAppApplication.getAppInstance());
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), memoryInfo);
            }
        }
        return memoryInfo;
    }

    /**
     * Memory-only cache of AppUtils.getScreenInfo, recomputed only while the field is empty.
     */
    public static String getScreenDensity() {

        if (TextUtils.isEmpty(screenDensity)) {
            screenDensity = AppUtils.getScreenInfo();
        }
        return screenDensity;

    }

    // Cached value is refreshed at most every 6 seconds
    public static String getNetworkType() {

        // Both branches map AppUtils.getNetworkType to one of two decoded constants: code 1 gives
        // the first, any other code the second. After the second call stamps lastNetworkCheck, a
        // value is reused until more than 6000 ms pass, e.g. refreshed at t, reused at t+3 s,
        // refreshed at t+7 s.
        if (TextUtils.isEmpty(networkType)) {
            networkType = AppUtils.getNetworkType(CleanAppApplication.getAppInstance()) == 1
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");
        } else if (System.currentTimeMillis() - lastNetworkCheck > 6000L) {
            networkType = AppUtils.getNetworkType(CleanAppApplication.getAppInstance()) == 1
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");
            lastNetworkCheck = System.currentTimeMillis();
        }
        return networkType;

    }


}
