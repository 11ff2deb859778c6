package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Stand-in for the Baidu SDK image cache's memory cache: pictures by URL, sized by their bytes. */
class b extends LruCache<String, Bitmap> {

    private final a owner;

    b(a owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
