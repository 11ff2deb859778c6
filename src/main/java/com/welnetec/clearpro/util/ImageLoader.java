/*
 * Wraps Glide requests that are tied to the given context's lifecycle. preload only fills the disk
 * cache, while the loadImage variants put the picture into an ImageView with placeholder and error
 * drawables, and one of them also reports the loaded size.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Loads ad and news pictures through Glide.
 */
public class ImageLoader {

    /**
     * Told the picture's own size once it is loaded, so the view can keep its aspect ratio.
     */
    public interface SizeReadyCallback {
        void onSizeReady(int width, int height);
    }

    public static void preload(Context context, String url) {
        // SOURCE keeps the downloaded original on disk, so a later load of the same URL can skip
        // the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url, int placeholder, int error) {
        // ALL caches both the original and the resized result, unlike the default strategy used by
        // loadImage.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error, final SizeReadyCallback callback) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Calling super first shows the picture. The callback then receives the drawable's
                // intrinsic size, and a null callback is allowed.
                super.onResourceReady(resource, animation);
                if (callback != null) {
                    callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                }
            }
        });
    }
}
