/*
 * Static helpers that start asynchronous image loads into an ImageView with Glide, each method
 * fixing a different mix of disk-cache mode, placeholder or error drawable, animation, decode size
 * and result listener. Most wrap the request in a try/catch that logs through LogWriter or reports
 * failure to a callback, so an Exception thrown while building the request does not reach the
 * caller; the two bitmap loaders taking width and height have no such guard. Two nested callback
 * interfaces let callers learn the outcome, one of them echoing back a caller-supplied key. The
 * last three methods bypass Glide and set a drawable resource directly on the view.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;

import java.io.File;

/**
 * 图片加载工具类，统一管理图片加载配置
 */
public class GlideImageLoader {

    /**
     * 加载使用缓存的图片
     */
    public static void loadCachedImage(ImageView imageView, String imagePath, Context context) {
        // Glide.with(context) ties the request to that context's lifecycle;
        // DiskCacheStrategy.RESULT stores only the decoded, transformed image, so a later load of
        // the same path at the same size skips decoding.
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (Exception e) {
            // Only Exceptions thrown while the request is built or started land here; a failed
            // download or decode happens later and is handled by Glide, not by this catch.
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 加载带默认图的图片 (缓存原图)
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String imagePath, Context context) {
        try {
            // SOURCE caches the original fetched data rather than the resized result, so other
            // sizes can be derived from it later without fetching again; on failure the big
            // default picture is shown.
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.clean_pic_isnot_show_big) // 使用默认大图
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 加载图片，同一资源同时用作两种默认图
     */
    public static void loadCachedImageResized(ImageView imageView, String imagePath, int placeholderResId, Context context) {
        try {
            // The same resource is shown while the load runs and stays as the error image if it
            // fails.
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 加载带默认图的图片
     */
    public static void loadImageWithFallback(ImageView imageView, String imagePath, int fallbackResId, Context context) {
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(fallbackResId)
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 加载File文件，带默认图
     */
    public static void loadFileImage(ImageView imageView, File file, int fallbackResId, Context context) {
        try {
            // Loads from a File instead of a path string; otherwise configured like
            // loadImageWithFallback.
            Glide.with(context)
                    .load(file)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(fallbackResId)
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 加载File文件并压缩显示
     */
    public static void loadFileImageResized(ImageView imageView, File file, Context context, int width, int height) {
        // asBitmap decodes to a plain Bitmap and dontAnimate shows it at once. override fixes the
        // decode size: with RGB_565 at 2 bytes per pixel, a 200x200 target takes 80,000 bytes
        // instead of 160,000 for ARGB_8888, when the preferred format is honoured. With no
        // try/catch here, an exception while starting the request reaches the caller.
        Glide.with(context)
                .load(file)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.clean_wxclean_default)
                .error(R.drawable.clean_wxclean_default)
                .dontAnimate()
                .override(width, height)
                .into(imageView);
    }

    /**
     * 加载URL图片并压缩显示
     */
    public static void loadUrlImageResized(ImageView imageView, String url, Context context, int width, int height) {
        // Identical to loadFileImageResized except that the source is a URL string.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.clean_wxclean_default)
                .error(R.drawable.clean_wxclean_default)
                .dontAnimate()
                .override(width, height)
                .into(imageView);
    }

    /**
     * 带加载状态回调的图片加载
     */
    public static void loadImageWithListener(ImageView imageView, String imagePath, Context context, LoadCallback callback) {
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A null callback is allowed; the load still happens, only the
                            // notification is skipped.
                            if (callback != null) callback.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null) callback.onLoadSuccess();
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            // A synchronous failure is reported the same way as an asynchronous one, but is not
            // logged.
            if (callback != null) callback.onLoadFailed();
        }
    }

    /**
     * 带回调的图片加载，回调时传回调用方给出的字符串
     */
    public static void loadImageWithCallback(ImageView imageView, String imagePath, Context context, PathCallback callback, String key) {
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (callback != null) callback.onLoadFailed(key);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null) callback.onLoadSuccess(key);
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            // The callback runs before logging, so an exception thrown by the callback skips the
            // log call.
            if (callback != null) callback.onLoadFailed(key);
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 带字符串参数的加载结果回调
     */
    public interface PathCallback {
        /**
         * Each method receives the key given to loadImageWithCallback, not the image path.
         */
        void onLoadFailed(String key);
        void onLoadSuccess(String key);
    }

    /**
     * 图片加载回调
     */
    public interface LoadCallback {
        void onLoadFailed();
        void onLoadSuccess();
    }

    /**
     * 应用变换后加载图片
     */
    public static void loadImageWithTransform(ImageView imageView, String imagePath, int placeholderResId,
                                              Context context) {
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleCropTransformation(context))
                    .placeholder(placeholderResId)
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 直接加载图片
     */
    public static void loadImageDirect(ImageView imageView, String imagePath, Context context) {
        // Configured identically to loadCachedImage.
        try {
            Glide.with(context)
                    .load(imagePath)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 显示本地Drawable资源，异常时记录日志
     */
    public static void showDrawable(Context context, ImageView imageView, int type) {
        // Only Exceptions from setDrawable, such as Resources.NotFoundException for an unknown id,
        // are caught and logged.
        try {
            setDrawable(context, imageView, type, false);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    /**
     * 显示本地Drawable资源
     */
    public static void showDrawableDefault(Context context, ImageView imageView, int type) {
        // Unlike showDrawable, any exception from resolving the resource propagates to the caller.
        setDrawable(context, imageView, type, false);
    }

    /**
     * 按资源ID设置Drawable，back 参数未使用
     */
    public static void setDrawable(Context context, ImageView imageView, int type, boolean back) {
        // type is a drawable resource id; the drawable is resolved synchronously, and because it
        // is set on a view this must run on the UI thread.
        imageView.setImageDrawable(context.getResources().getDrawable(type));
    }
}
