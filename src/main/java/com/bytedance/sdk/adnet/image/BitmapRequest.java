/*
 * Downloads an image and decodes the response bytes into a Bitmap, optionally shrunk to fit a
 * maximum width and height under a scale type. The constructor sets a short retry policy and turns
 * caching off. parseNetworkResponse decodes under a lock shared by every instance, so only one
 * image is decoded at a time, and an OutOfMemoryError becomes a ParseError. cancel clears the
 * listener under a per-request lock, and deliverResponse reads it under that lock, so a cancelled
 * request gets no callback.
 */
package com.bytedance.sdk.adnet.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.AdLog;
import com.bytedance.sdk.adnet.core.DefaultRetryPolicy;
import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.err.ParseError;
import com.bytedance.sdk.adnet.util.HttpUtils;
import com.longbo.wsclean.StringDecoder;

/**
 * 图片下载请求，该请求对返回的图片做了按需求的加工
 */

public class BitmapRequest extends Request<Bitmap> {

    /** 超时时间 ms */
    private static final int IMAGE_TIMEOUT_MS = 1000;

    /** 最大重试次数 */
    private static final int IMAGE_MAX_RETRIES = 2;

    /** 图片请求退避乘数 */
    private static final float IMAGE_BACKOFF_MULT = 2f;

    /** 图片解码时同步 */
    private static final Object sDecodeLock = new Object();

    /**
     * Guards reads and writes of mListener so cancel and deliverResponse see a consistent value.
     */
    private final Object mCancelLock = new Object();

    private Response2.Listener<Bitmap> mListener;

    private final Bitmap.Config mDecodeConfig;
    /**
     * 解码后的图像期望的大小
     */
    private final int mMaxWidth;

    /**
     * 解码后的图像期望的大小
     */
    private final int mMaxHeight;

    /**
     * 视图应如何缩放此图像的缩放类型。
     */
    private final ImageView.ScaleType mScaleType;

    /**
     * 生成图片请求
     */
    public BitmapRequest(String url, Response2.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                         ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        // Images use a 1000 ms timeout with 2 retries and a backoff multiplier of 2.
        setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        this.mListener = listener;
        mDecodeConfig = decodeConfig;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mScaleType = scaleType;
        setShouldCache(false);
    }

    @Override
    public Priority getPriority() {
        // Image requests are queued at LOW priority.
        return Priority.LOW;
    }

    /**
     * 根据视图调整大小和缩放类型计算目标大小
     */
    private static int resolveTargetSize(int srcPrimary, int srcSecondary, int dstPrimary,
                                         int dstSecondary, ImageView.ScaleType scaleType) {

        // 没有指定宽高，则按原图输出
        if(srcPrimary == 0 && srcSecondary == 0){
            return dstPrimary;
        }

        if (scaleType == ImageView.ScaleType.FIT_XY) {
            // FIT_XY stretches to the requested size, so a given side is used as is and only a
            // missing side falls back to the source size.
            return srcPrimary == 0 ? dstPrimary : srcPrimary;
        }

        // Example: max width 0, max height 100 and an 800x400 image give a width of 100 / 400 *
        // 800 = 200, which keeps the aspect ratio.
        if (srcPrimary == 0) {
            // 没有传入该边，按照原图的比例计算目标尺寸
            return (int) ((double) srcSecondary / dstSecondary * dstPrimary);
        }

        // With only this side given it is returned unchanged, and the other side's call derives
        // its value from the ratio in the branch above.
        if (srcSecondary == 0) {
            return srcPrimary;
        }

        // ratio is the source's secondary-to-primary ratio. Example with CENTER_INSIDE, max
        // 200x100 and an 800x600 image: the width call has ratio 0.75, and 200 * 0.75 = 150 > 100,
        // so width becomes (int)(100 / 0.75) = 133. The height call has ratio 1.333, and 100 *
        // 1.333 = 133 is not > 200, so height stays 100, giving 133x100.
        final double ratio = (double) dstSecondary / dstPrimary;
        int resized = srcPrimary;
        // CENTER_CROP instead grows the side until the other scaled side covers the requested one,
        // so the result can exceed the given maximum.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // 保持宽高比并保证不小于显示区域
            if (resized * ratio < srcSecondary) {
                resized = (int) (srcSecondary / ratio);
            }
            return resized;
        }
        // 保持宽高比，并保证不大于显示区域
        if (resized * ratio > srcSecondary) {
            resized = (int) (srcSecondary / ratio);
        }
        return resized;
    }

    /**
     * A static lock serializes decoding across all requests, which limits peak memory from several
     * full-size decodes at once. An OutOfMemoryError is logged with the byte count and the URL,
     * then returned as a ParseError.
     */
    @Override
    protected Response2<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // 一次只解码一个图像。
        synchronized (sDecodeLock) {
            try {
                return decodeBitmap(response);
            } catch (OutOfMemoryError e) {
                AdLog.error(StringDecoder.decode(""),
                        response.data.length, getUrl());
                return Response2.error(new ParseError(e));
            }
        }
    }

    /**
     * 如果可能，将字节数组响应解码为 Bitmap 的内容。
     */
    private Response2<Bitmap> decodeBitmap(NetworkResponse response) {
        Bitmap bitmap = null;
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // With no maximum, the image is decoded at full size in mDecodeConfig. Otherwise a
        // bounds-only pass reads outWidth and outHeight without allocating pixels.
        if (mMaxWidth == 0 && mMaxHeight == 0) {
            decodeOptions.inPreferredConfig = mDecodeConfig;
            bitmap = BitmapFactory.decodeByteArray(data, 0,
                    data.length, decodeOptions);
        } else {
            // 如果我们有最大值，我们需要解码边界以计算缩放。
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length,
                    decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = resolveTargetSize(mMaxWidth, mMaxHeight,
                    actualWidth, actualHeight, mScaleType);
            // The arguments are swapped so the same helper yields the height.
            int desiredHeight = resolveTargetSize(mMaxHeight, mMaxWidth,
                    actualHeight, actualWidth, mScaleType);

            // 解码到接近期望大小。
            decodeOptions.inJustDecodeBounds = false;
            // inSampleSize makes the decoder subsample by a power of two that keeps the result at
            // least the desired size. For 800x600 targeting 133x100 it is 4, which gives a 200x150
            // intermediate.
            decodeOptions.inSampleSize = computeSampleSize(actualWidth,
                    actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0,
                            data.length, decodeOptions);

            // 如果必要，调整到请求的精确大小。
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                // The subsampled bitmap is still larger than desired, so it is scaled to exactly
                // desiredWidth x desiredHeight. The intermediate is then recycled to free its
                // pixels at once.
                bitmap = Bitmap.createScaledBitmap(tempBitmap,
                        desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        // A null bitmap means the bytes could not be decoded, and this is reported as a
        // ParseError.
        if (bitmap == null) {
            return Response2.error(new ParseError(response));
        } else {
            return Response2.success(bitmap, HttpUtils.buildCacheEntry(response));
        }
    }

    @Override
    public void cancel() {
        // Clearing the listener makes deliverResponse drop any response that arrives after cancel.
        super.cancel();
        synchronized (mCancelLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(Response2<Bitmap> response) {
        Response2.Listener<Bitmap> listener;
        synchronized (mCancelLock) {
            // The listener is copied under the lock and called outside it, so the callback never
            // holds mCancelLock.
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 返回不大于原图与目标尺寸之比（取宽、高中较小者）的最大 2 的幂。
     *
     * @param actualWidth 解码前图片的真实宽
     * @param actualHeight 解码前照片的真实高
     * @param desiredWidth 最大允许目标宽
     * @param desiredHeight 最大允许目标高
     * @return 要与 {@link BitmapFactory.Options#inSampleSize} 一起使用的 sampleSize
     */
    static int computeSampleSize(int actualWidth, int actualHeight,
                                 int desiredWidth, int desiredHeight) {
        final double widthRatio = (double) actualWidth / desiredWidth;
        final double heightRatio = (double) actualHeight / desiredHeight;

        // 使用较小的 ratio
        final double ratio = Math.min(widthRatio, heightRatio);

        // n doubles while the doubled value stays within the smaller ratio. Widths 800 to 133
        // (6.02) and heights 600 to 100 (6.0) give 6.0, so n goes 1, 2, 4 and stops because 8 > 6.
        // Ratios below 2, including upscaling, return 1.
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

}
