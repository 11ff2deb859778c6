package com.bytedance.sdk.openadsdk.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.image.RequestFuture;
import com.bytedance.sdk.adnet.image.StringRequest;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config.SdkSwitch;
import com.bytedance.sdk.openadsdk.net.DownloadManager2;
import com.bytedance.sdk.openadsdk.utils.DeviceInfo;
import com.bytedance.sdk.openadsdk.utils.ListUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventReporter implements AdStorage {
    private final Context context;
    private final CacheStore dataSource;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public EventReporter(Context context, CacheStore dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public Context getContext() {
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public void sendEvents(final String replaceValue, List<String> urls, boolean isRandomMacro) {
        if (SdkSwitch.isEnabled() && ListUtils.isNotEmpty(urls)) {
            for (String url : urls) {
                // create cache model
                String nonce = UUID.randomUUID().toString() + StringDecoder.decode("") + System.currentTimeMillis();
                CacheEntry cacheModel = new CacheEntry(nonce, url, isRandomMacro, 5);
                // invoke task.
                new SendTask(cacheModel, replaceValue).executeOnExecutor(executor);
            }
        }
    }

    @Override
    public void reportFromSource(String replaceValue) {
        if (SdkSwitch.isEnabled()) {
            // load
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    final List<CacheEntry> list = dataSource.queryAll();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchAll(list, replaceValue);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void shutdown() {
        try {
            executor.shutdownNow();
        } catch (Throwable ignored) {}
    }

    private void dispatchAll(List<CacheEntry> cacheModelList, String replaceValue) {
        if (ListUtils.isNotEmpty(cacheModelList)) {
            for (CacheEntry model : cacheModelList) {
                // invoke task.
                new SendTask(model, replaceValue).executeOnExecutor(executor);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SendTask extends AsyncTask<Void, Void, Void> {

        private final CacheEntry event;
        private final String replaceValue;

        private SendTask(CacheEntry event, String replaceValue) {
            this.event = event;
            this.replaceValue = replaceValue;
        }

        protected Void doInBackground(Void... voids) {
            // Pre check
            if (!SdkSwitch.isEnabled() || !isValidUrl(event.getUrl())) return null;

            if (event.getRetryCount() == 0) {
                dataSource.delete(event);
                return null;
            }

            while (event.getRetryCount() > 0 && !isCancelled()) {
                try {
                    // save model, when very start.
                    if (event.getRetryCount() == 5)
                        dataSource.insert(event);

                    // Check network
                    if (!NetworkUtils.isNetworkAvailable(getContext()))
                        return null;

                    // creating url
                    String url = replaceMacros(event.getUrl());

                    if (event.isRandomized())
                        url = replaceRandomTokens(url);

                    // creating request
                    RequestFuture<String> future = RequestFuture.create();
                    StringRequest request = new StringRequest(0, url, future);

                    // Set some info to request.
                    request.setRetryPolicy(DownloadManager2.getDefault().createRetryPolicy(10000));

                    // adding request
                    request.build(DownloadManager2.getInstance(getContext()).getRequestQueue());

                    Response2<String> response = null;

                    // perform it
                    try {
                        response = future.awaitResponse();
                    } catch (Throwable ignored) {}

                    // Check response. if it is a success, delete it and return immediately.
                    if (response != null && response.isSuccess()) {
                        // everything is success, delete and return.
                        dataSource.delete(event);
                        if (LogUtils.isDebug())
                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + event.getUrl());
                        return null;

                    } else {
                        if (LogUtils.isDebug())
                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + event.getUrl());
                    }
                    // 重试次数减一
                    event.setRetryCount(event.getRetryCount() - 1);

                    // remove model if max retry count arrived.
                    if (event.getRetryCount() == 0) {
                        dataSource.delete(event);
                        if (LogUtils.isDebug())
                            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + event.getUrl());
                        return null;
                    }
                    // 回写Event
                    dataSource.update(event);

                } catch (Throwable ignored) {
                }
            }
            return null;
        }

        /** 检查是否为合法的 URI */
        boolean isValidUrl(String url) {
            return !TextUtils.isEmpty(url) && (
                    url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode("")));
        }

        String replaceRandomTokens(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Random random = new Random();

                    url = url.replace(StringDecoder.decode(""), String.valueOf(random.nextLong()));

                    url = url.replace(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return url;
        }

        /**
         * 替换 URL 中的宏参数
         * @param url 跟踪 URL
         * @return 替换后的 URL
         */
        private String replaceMacros(String url) {
            if (!TextUtils.isEmpty(url)) {

                if (url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))) {

                    long savedCurrentTimeStamp = System.currentTimeMillis();
                    url = url.replace(StringDecoder.decode(""), String.valueOf(savedCurrentTimeStamp))
                            .replace(StringDecoder.decode(""), String.valueOf(savedCurrentTimeStamp));
                }

                if ((url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")))
                        && !TextUtils.isEmpty(replaceValue)) {
                    url = url.replace(StringDecoder.decode(""), replaceValue)
                            .replace(StringDecoder.decode(""), replaceValue);
                }

                String deviceinfo = DeviceInfo.getDeviceId();
                if ((url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")))
                        && !TextUtils.isEmpty(deviceinfo)) {
                    url = url.replace(StringDecoder.decode(""), deviceinfo)
                            .replace(StringDecoder.decode(""), deviceinfo);
                }
            }
            return url;
        }
    }

    public static AdStorage getDefault() {
        return ReporterFactory.getReporter();
    }
}
