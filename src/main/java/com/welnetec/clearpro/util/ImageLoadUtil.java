package com.welnetec.clearpro.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image with a placeholder (GlideImageLoader under another name).
 */
public class ImageLoadUtil {

    public static void load(ImageView imageView, String url, int placeholderResId, Context context) {
        GlideImageLoader.loadCachedImageResized(imageView, url, placeholderResId, context);
    }
}
