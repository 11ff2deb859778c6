/*
 * Keeps bitmaps in an in-memory LRU cache whose budget is a sixteenth of the VM's maximum heap,
 * charging each entry its pixel bytes. Lookups and inserts catch and log any error, and inserts
 * with an empty key or a null bitmap are skipped.
 */
package com.bytedance.sdk.adnet.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.AdLog;
import com.longbo.wsclean.StringDecoder;

public class MemoryBitmapCache implements ImageLoader2.ImageCache {

    protected LruCache<String, Bitmap> cache;

    public MemoryBitmapCache() {
        int maxMemory = Long.valueOf(Runtime.getRuntime().maxMemory()).intValue();
        // The budget is in bytes: for example, a 256 MB maximum heap gives 16 MB, and entries are
        // evicted least recently used first once the summed sizes exceed it.
        this.cache = new LruCache<String, Bitmap>(maxMemory / 16) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmapSize(key, bitmap);
            }
            protected int bitmapSize(String key, Bitmap bitmap) {
                // Row bytes times height: a 100 by 100 ARGB_8888 bitmap has 400 bytes per row, so
                // it counts 40,000 bytes against the budget.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }
    @Override
    public Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = null;
        try {
            // Returns null when the key is absent or the lookup throws.
            bitmap = this.cache.get(key);
        } catch (Throwable e) {
            AdLog.error(e, StringDecoder.decode(""));
        }
        return bitmap;
    }

    @Override
    public String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return null;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            try {
                this.cache.put(key, bitmap);
            } catch (Throwable e) {
                AdLog.error(e, StringDecoder.decode(""));
            }
        }
    }
}
