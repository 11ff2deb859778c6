/*
 * Loads bitmaps through a RequestQueue and an in-memory cache, and merges requests for the same
 * cache key into one network request. Each get runs doGet on a thread pool. doGet posts onStart to
 * the main thread, answers from the cache when it can, and otherwise joins a batch in
 * mInFlightRequests or mPendingRequests or starts a BitmapRequest with a new batch. Responses
 * return to the pool, where the batch moves from in-flight to pending. After mBatchDelayMs every
 * container in the batch is answered on the main thread.
 */
package com.bytedance.sdk.adnet.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.RequestQueue;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.err.VAdError;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageLoader 是一个辅助类，用于为网络图像加载和缓存请求 Bitmap 对象。
 * 禁止网络图像的重复请求
 *
 */
public class ImageLoader2 {
    /**
     * 用于提供和存储内存图像缓存的 ImageCache 接口。
     */
    public interface ImageCache {
        /**
         * 从缓存中检索 Bitmap。
         */
        Bitmap getCachedBitmap(String key);

        /**
         * 将 Bitmap 添加到缓存。
         *
         * @param key
         * @param bitmap
         */
        void putBitmap(String key, Bitmap bitmap);

        /**
         * Implementations choose the key. An empty result makes createCacheKey build a default key
         * from size, scale type and URL.
         */
        String getCacheKey(String url,int maxWidth, int maxHeight, ImageView.ScaleType scaleType);
    }

    /**
     * Runs doGet and the response handling off the main thread. A cached pool creates threads as
     * they are needed.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * 检索图像，发起新请求的处理程序。 处理错误和响应。
     */
    public static interface ImageListener extends Response2.Listener<Bitmap> {
        /**
         * Called on the main thread before any result. onFinish follows each success or error
         * delivered by this loader.
         */
        void onStart();
        /**
         * 当图像成功响应时调用。
         * @param response
         * @param isImmediate 表明响应是否立即在调用 get() 时调用，而不是异步响应。
         */
        void onResponse(ImageContainer response, boolean isImmediate);
        void onFinish();
    }
    /** RequestQueue 用于请求。 */
    private final RequestQueue mRequestQueue;
    /** 延迟服务多重请求之前等待的时间（毫秒）。 */
    private int mBatchDelayMs = 50;
    /** 活跃请求列表。 */
    private final Map<String, ImageBatch> mInFlightRequests = Collections.synchronizedMap(new HashMap<String, ImageBatch>());
    /** 挂起的批处理队列。 */
    private final Map<String, ImageBatch> mPendingRequests = Collections.synchronizedMap(new HashMap<String, ImageBatch>());
    /** 传送处理程序以应对缓存命中和网络响应。 */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** 要使用的缓存机制 */
    private final ImageCache mImageCache;

    public ImageLoader2(RequestQueue mRequestQueue, ImageCache imageCache){
        this.mRequestQueue = mRequestQueue;
        // A null cache falls back to a MemoryBitmapCache, so mImageCache is never null.
        this.mImageCache = imageCache == null
                ? new MemoryBitmapCache()
                : imageCache;
    }

    /**
     * 基于 URL 开始加载图像。
     * @param requestUrl 加载的 URL
     * @param imageListener 请求完成的回调是谁。
     */
    public void get(String requestUrl, ImageListener imageListener){
        get(requestUrl,imageListener,0,0);
    }

    /**
     * 基于 URL 开始加载图像。
     * <p>
     *     如果 maxWidth 和 maxHeight 都是 0，则将返回全尺寸的 Bitmap。
     * @param requestUrl 加载的 URL
     * @param imageListener 请求完成的回调是谁。
     */
    public void get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        // This overload always uses CENTER_INSIDE. Both get methods end in getAsync, so even cache
        // hits are answered asynchronously.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        getAsync(requestUrl,imageListener, maxWidth, maxHeight, scaleType);
    }

    /**
     * 请求 URL。
     * @param requestUrl 加载的 URL
     * @param imageListener 请求完成的回调是谁。
     * @param maxWidth
     * @param maxHeight
     * @param scaleType
     */
    public void getAsync(final String requestUrl, final ImageListener imageListener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType){
        // Returns at once, and the cache lookup and queueing happen on mExecutor.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doGet(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
            }
        });
    }

    /**
     * 请求 URL。
     */
    private void doGet(final String requestUrl, final ImageListener imageListener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType) {
        // onStart is posted before the lookup, and the main handler runs posts from one thread in
        // order. So onStart precedes the cache-hit callbacks posted below.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                imageListener.onStart();
            }
        });

        // 根据传入的参数，生成缓存键
        String cacheKey = createCacheKey(requestUrl, maxWidth, maxHeight, scaleType);

        // 检查是否存在缓存命中：
        Bitmap cached = mImageCache.getCachedBitmap(cacheKey); // 直接用完整键名查
        // A hit answers with isImmediate true, using a container that has no key or listener, and
        // leaves the request maps untouched.
        if (cached != null) {
            //创建一个同步的响应容器
            final ImageContainer container = new ImageContainer(cached, requestUrl, null, null);
            // 这里是缓存命中，所以可以推送到主线程，用 imageListener 做回调。请注意，我们不更新请求地图，因为没有活跃的请求
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    imageListener.onResponse(container, true);
                    imageListener.onFinish();
                }
            });

        } else {
            // 缓存未命中。
            //创建一个异步的响应容器（待收数据回传）
            final ImageContainer imageContainer = new ImageContainer(null, requestUrl, cacheKey, imageListener);

            // 检查是否有指定缓存键的进行中请求。  如果找到，将新的 ImageContainer 附加到现有请求并返回。
            ImageBatch existingBatch = mInFlightRequests.get(cacheKey);
            //先检查正在请求中列表，如果没有则检查 待收回列表
            if (existingBatch == null) {
                // A pending batch already has its result but still waits for its delayed delivery,
                // so a container added now is answered in that same delivery.
                existingBatch = mPendingRequests.get(cacheKey);
            }
            if (existingBatch != null) {
                //已经有相同图片的batch了，则把本次请求的数据挂上去，这样图片回来后会分发给所有相同图片的请求容器
                existingBatch.addContainer(imageContainer);
                return;
            }
            // 无现有请求，因此请发出新请求。
            // 生成对应的 ImageRequest
            Request<Bitmap> newRequest = createRequest(requestUrl, maxWidth, maxHeight,
                    scaleType, cacheKey);

            // The batch starts with this caller's container. Later callers with the same key
            // attach to it instead of issuing another request.
            mRequestQueue.add(newRequest);
            mInFlightRequests.put(cacheKey, new ImageBatch(newRequest, imageContainer));
        }
    }

    /**
     * Being protected, this can be overridden to build a different request. This version decodes
     * in RGB_565, two bytes per pixel. Both callbacks move to mExecutor, so cache writes and map
     * updates run off the delivering thread.
     */
    protected Request<Bitmap> createRequest(final String requestUrl, final int maxWidth, final int maxHeight,
                                               final ImageView.ScaleType scaleType, final String cacheKey) {
        // 回调结果交给线程池处理
        return new BitmapRequest(requestUrl, new Response2.Listener<Bitmap>() {

            @Override
            public void onResponse(final Response2<Bitmap> response) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onImageResponse(cacheKey, response);
                    }
                });

            }

            @Override
            public void onErrorResponse(final Response2<Bitmap> error) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onImageError(cacheKey, error);
                    }
                });

            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
    }

    protected void onImageResponse(String cacheKey, Response2<Bitmap> response) {
        // The bitmap is cached even when no batch is in flight for the key. In that case no
        // listener is called here.
        mImageCache.putBitmap(cacheKey, response.result);
        // 从进行中请求映射中移除（如果存在）
        ImageBatch batch = mInFlightRequests.remove(cacheKey);
        if (batch != null) {
            batch.mBitmap = response.result;
            batch.setResponse(response);
            deliverBatch(cacheKey, batch);
        }
    }

    protected void onImageError(String cacheKey, Response2<Bitmap> response) {
        // 从进行中请求映射中移除（如果存在）
        ImageBatch batch = mInFlightRequests.remove(cacheKey);
        if (batch != null) {
            // The error is stored on the batch, and its non-null value sends every container down
            // the error path in deliverBatch. Nothing is cached on error.
            batch.setError(response.error);
            batch.setResponse(response);
            deliverBatch(cacheKey, batch);
        }
    }

    private void deliverBatch(final String cacheKey, final ImageBatch batch) {
        // The batch stays in pending for mBatchDelayMs, which is 50 ms. doGet calls arriving in
        // that window join it and are answered in the same delivery instead of starting a new
        // request.
        mPendingRequests.put(cacheKey, batch);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 在运行时，我们需要发送该批次中所有同类型的请求
                ImageBatch batch = mPendingRequests.get(cacheKey);
                // The batch is read again by key so that containers added during the delay are
                // included.
                if(batch != null){
                    for(ImageContainer container : batch.mContainers){
                        if (container.mListener != null) {
                            // On success each container gets the shared bitmap with isImmediate
                            // false. On error each gets the batch's Response2 through
                            // onErrorResponse. Both paths end with onFinish.
                            if (batch.getError() == null) {
                                container.mBitmap = batch.mBitmap;
                                container.mListener.onResponse(container, false);
                            } else {
                                container.mListener.onErrorResponse(batch.getResponse());
                            }
                            container.mListener.onFinish();
                        }
                    }
                }
                //清除这一批的pending的缓存
                mPendingRequests.remove(cacheKey);
            }
        };

        // Delivery runs on the main thread after the delay.
        mMainHandler.postDelayed(runnable, mBatchDelayMs);
    }

    private String createCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // Calls with equal keys share one request and one bitmap, so a key must differ wherever
        // size or scale type should yield a different bitmap.
        String cacheKey = mImageCache.getCacheKey(url,maxWidth,maxHeight,scaleType);
        if(TextUtils.isEmpty(cacheKey)){
             // The default key joins fixed separators with maxWidth, maxHeight and the scale
             // type's ordinal, then the URL, in that order. The capacity is only an initial size
             // hint.
             cacheKey = new StringBuilder(url.length() + 12)
                    .append(StringDecoder.decode("")).append(maxWidth)
                    .append(StringDecoder.decode("")).append(maxHeight)
                    .append(StringDecoder.decode("")).append(scaleType.ordinal())
                    .append(url)
                    .toString();
        }
        return cacheKey;
    }

    /**
     * 用于通过 get() 检索请求图像的容器。
     */
    public class ImageContainer {
        /**
         * 访问 Bitmap。
         */
        private Bitmap mBitmap;

        private final ImageListener mListener;
        /**
         * 通过此容器进行请求的 URL。
         */
        private final String mRequestUrl;
        /**
         * 用于此请求的缓存键。
         */
        private final String mCacheKey;

        /**
         * For cache hits the bitmap is set and the key and listener are null. For misses the
         * bitmap starts null and deliverBatch fills it.
         */
        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener imageListener){
            this.mBitmap = bitmap;
            this.mRequestUrl = requestUrl;
            this.mCacheKey = cacheKey;
            this.mListener = imageListener;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    /**
     * Holds one network request and every container waiting on its key. Result, response and error
     * are set when the request ends, before deliverBatch reads them.
     */
    private static class ImageBatch {
        private Bitmap mBitmap;
        private Response2<Bitmap> mResponse;
        private VAdError mError;

        /**
         * The list is synchronized because containers are added from executor threads.
         */
        private final List<ImageContainer> mContainers = Collections.synchronizedList(new ArrayList<ImageContainer>());
        private final Request<?> mRequest;

        public ImageBatch(Request<?> mRequest, ImageContainer container){
            this.mRequest = mRequest;
            this.mContainers.add(container);
        }

        public void setError(VAdError error){
            this.mError = error;
        }

        public VAdError getError() {
            return mError;
        }

        public Response2<Bitmap> getResponse() {
            return mResponse;
        }

        public void setResponse(Response2<Bitmap> response) {
            this.mResponse = response;
        }

        public void addContainer(ImageContainer container){
            mContainers.add(container);
        }
    }

}
