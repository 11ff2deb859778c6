/*
 * Gives callers one call that makes Glide drop the image caches it holds in memory for the app.
 */
package com.bumptech.glide;

import android.content.Context;

/**
 * The app's helper beside Glide: once an image-heavy screen is gone, frees the images Glide keeps in
 * memory for it.
 */
public class GlideRequestHelper {

    private final Context context;

    private GlideRequestHelper(Context context) {
        // Stores the application context rather than the caller's context, so the helper never
        // keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static GlideRequestHelper getRequestManager(Context context) {
        return new GlideRequestHelper(context);
    }

    public void clearRequests() {
        Glide.get(context).clearMemory();
    }
}
