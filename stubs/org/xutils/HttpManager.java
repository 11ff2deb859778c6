// Stand-in for xUtils3 (org.xutils) HttpManager: runs a request through OkHttp off the main thread and reports back on the main
// thread; a String result gets the body, a File result downloads to the save path (resuming a partial file; with auto-rename,
// taking the file name the server gives), a class marked @HttpResponse goes through its parser.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A concrete class that sends requests through OkHttp, unlike xUtils3, where HttpManager is an
 * interface whose implementation works over HttpURLConnection.
 */
public class HttpManager {
    /**
     * Runs any number of requests at once, unlike xUtils3, whose default HTTP executor is a
     * fixed-size PriorityExecutor.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        RequestTask<T> task = new RequestTask<>(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback) callback).onWaiting();
        }
        Executor executor = params.getExecutor() != null ? params.getExecutor() : DEFAULT_EXECUTOR;
        executor.execute(task);
        return task;
    }

    /** The type argument the callback gives CommonCallback, or String when it cannot be read. */
    private static Type resultType(Class<?> callbackClass) {
        for (Class<?> c = callbackClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type found = findInInterfaces(c.getGenericInterfaces());
            if (found != null) {
                return found;
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length == 1 && !(args[0] instanceof java.lang.reflect.TypeVariable)) {
                    Class<?> raw = (Class<?>) ((ParameterizedType) superType).getRawType();
                    if (Callback.CommonCallback.class.isAssignableFrom(raw)) {
                        return args[0];
                    }
                }
            }
        }
        return String.class;
    }

    private static Type findInInterfaces(Type[] interfaces) {
        for (Type type : interfaces) {
            if (type instanceof ParameterizedType) {
                Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
                if (Callback.CommonCallback.class.isAssignableFrom(raw)) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                        return arg;
                    }
                }
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return String.class;
    }

    private final class RequestTask<T> implements Runnable, Callback.Cancelable {
        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private volatile boolean finished;
        private volatile Call call;

        RequestTask(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback instanceof Callback.ProgressCallback) {
                            ((Callback.ProgressCallback) callback).onStarted();
                        }
                    }
                });
                // Only File, String and classes marked @HttpResponse get their own handling here,
                // and any other result type receives the body text, which fails the cast in
                // onSuccess and ends in onError. xUtils3 also converts the body to types such as
                // JSONObject, JSONArray or byte[].
                Type type = resultType(callback.getClass());
                final Object result = execute(type);
                post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (cancelled || finished) {
                            return;
                        }
                        try {
                            callback.onSuccess((T) result);
                        } catch (Throwable ex) {
                            callback.onError(ex, true);
                        }
                        finish();
                    }
                });
            } catch (final Throwable ex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || finished) {
                            return;
                        }
                        callback.onError(ex, false);
                        finish();
                    }
                });
            }
        }

        private Object execute(Type type) throws Throwable {
            HttpUrl parsed = HttpUrl.parse(params.getUri() == null ? "" : params.getUri());
            if (parsed == null) {
                throw new IOException("invalid url: " + params.getUri());
            }
            HttpUrl.Builder url = parsed.newBuilder();
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(method)) {
                for (String[] p : params.getBodyParams()) {
                    url.addQueryParameter(p[0], p[1]);
                }
                builder.get();
            } else {
                // Always sends a form-encoded body, unlike xUtils3, which can also send multipart
                // or raw body content.
                FormBody.Builder form = new FormBody.Builder();
                for (String[] p : params.getBodyParams()) {
                    form.add(p[0], p[1] == null ? "" : p[1]);
                }
                builder.post(form.build());
            }
            builder.url(url.build());
            Class<?> resultClass = rawClass(type);
            File target = null;
            File temp = null;
            if (resultClass == File.class) {
                target = new File(params.getSaveFilePath() != null ? params.getSaveFilePath()
                        : new File(x.app().getCacheDir(), "xUtils_" + Math.abs(params.getUri().hashCode())).getPath());
                temp = new File(target.getPath() + ".tmp");
                if (params.isAutoResume() && temp.length() > 0) {
                    builder.header("Range", "bytes=" + temp.length() + "-");
                } else {
                    temp.delete();
                }
            }
            OkHttpClient requestClient = client.newBuilder()
                    .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(params.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            call = requestClient.newCall(builder.build());
            if (cancelled) {
                call.cancel();
            }
            // Makes one attempt only, so a failed call goes straight to onError, unlike xUtils3,
            // which can retry through its HttpRetryHandler.
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("response code: " + response.code() + " " + params.getUri());
                }
                ResponseBody body = response.body();
                if (resultClass == File.class) {
                    return download(body, response.code() == 206, temp, target, response.header("Content-Disposition"));
                }
                String text = body == null ? "" : body.string();
                HttpResponse annotation = resultClass.getAnnotation(HttpResponse.class);
                if (annotation != null) {
                    return annotation.parser().newInstance().parse(type, resultClass, text);
                }
                return text;
            } finally {
                response.close();
            }
        }

        private File download(ResponseBody body, boolean append, File temp, File target, String disposition) throws IOException {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long current = append ? temp.length() : 0;
            final long total = body == null || body.contentLength() < 0 ? -1 : current + body.contentLength();
            if (body != null) {
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(temp, append);
                try {
                    byte[] buffer = new byte[8192];
                    long lastReport = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new Callback.CancelledException("download cancelled");
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (callback instanceof Callback.ProgressCallback && now - lastReport > 300) {
                            lastReport = now;
                            final long loaded = current;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!cancelled) {
                                        ((Callback.ProgressCallback) callback).onLoading(total, loaded, true);
                                    }
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            String serverName = fileName(disposition);
            if (params.isAutoRename() && serverName != null) {
                File renamed = new File(target.getParentFile(), serverName);
                if (!renamed.exists() && target.renameTo(renamed)) {
                    return renamed;
                }
            }
            return target;
        }

        /** The file name a Content-Disposition header gives, or null. */
        private String fileName(String disposition) {
            if (disposition == null) {
                return null;
            }
            int start = disposition.indexOf("filename=");
            if (start < 0) {
                return null;
            }
            String name = disposition.substring(start + "filename=".length());
            int end = name.indexOf(';');
            if (end >= 0) {
                name = name.substring(0, end);
            }
            name = new File(name.trim().replace("\"", "")).getName();
            return name.isEmpty() ? null : name;
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }

        private void finish() {
            finished = true;
            callback.onFinished();
        }

        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            Call c = call;
            if (c != null && params.isCancelFast()) {
                // cancel fast: drop the connection now; else the transfer stops at its next read
                c.cancel();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    finish();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
