/*
 * Loads ad images into ImageViews on the main thread through three tiers: an in-memory LruCache
 * keyed by URL, a file on disk named from the URL's MD5, and a network download whose completion
 * goes to an Observer. The single instance comes from a(), and the cache capacity is taken from
 * the heap limit. Decoding reads the image bounds first, picks a sample size from the view's
 * resolved size, then decodes and sets the bitmap on the view.
 */
package com.baidu.mobads.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.interfaces.download.IXAdStaticImgDownloader;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observer;

public class a {

    static final Handler b = new Handler(Looper.getMainLooper());
    private static final HandlerThread c = new HandlerThread(StringDecoder.decode(""));

    static {
        // The thread must be started before the next initializer asks for its Looper, and static
        // initializers run in textual order.
        c.start();
    }

    private static final Handler d_3 = new Handler(c.getLooper());
    private static a e;

    /**
     * The second check inside the class lock lets only one of two racing threads create the
     * instance.
     */
    public static a a() {
        if (e == null) {
            synchronized (a.class) {
                if (e == null) {
                    e = new a();
                }
            }
        }
        return e;
    }

    private LruCache<String, Bitmap> a;

    private a() {
        // The cast binds to maxMemory() before the division, so a 256 MB heap gives 268435456 / 32
        // = 8388608 as the capacity passed to b.
        int memoryCacheSize=(int) Runtime.getRuntime().maxMemory() / 32;
        a  = new b(this,memoryCacheSize);
    }

    /**
     * Callers must be on the main thread. A memory hit is set at once, then the disk copy is
     * tried, and only when that decode yields null does a download start with c as its observer.
     */
    public void a(ImageView target, String url) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException(StringDecoder.decode(""));
        }

        if (target == null || url == null) {
            return;
        }

        Bitmap cachedBitmap;
        if ((cachedBitmap = a.get(url)) != null) {
            // sync get cached bitmap
            target.setImageBitmap(cachedBitmap);
            return;
        }

        // BitmapFactory.decodeFile returns null when no file exists at the path, so null here
        // means the image is not on disk yet.
        cachedBitmap = a(b(url),target);
        if (cachedBitmap != null) {
            a(url,cachedBitmap);
            return;
        }

        a(url,new c(this,url,target));
    }

    /**
     * Stores only when the URL has no entry yet, so the first bitmap cached for a URL is kept.
     */
    void a(String url, Bitmap bitmap) {

        if (a.get(url) == null && url != null && bitmap != null) {
            a.put(url, bitmap);
        }

    }


    private void a(String url, Observer observer) {
        Context context = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        try {

            URL uri = new URL(url);
            // The downloader gets the storage directory from c and a file name made from the URL's
            // MD5 plus a suffix, the same directory and MD5 name that b builds when reading the
            // file back.
            IXAdStaticImgDownloader downloader = com.baidu.mobads.openad.b.d.a(context).createImgHttpDownloader(uri, c(url), d(url) + StringDecoder.decode(""));
            downloader.addObserver(observer);
            downloader.start();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first pass, with inJustDecodeBounds, fills outWidth and outHeight without allocating
     * pixels; the second decodes at the chosen sample size.
     */
    Bitmap a(String imgPath, ImageView target) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        a(target);

        options.inSampleSize = a(options, target);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath,options);
        target.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Downsamples only when the image is larger than the view in either dimension. Example: a
     * 2000x1000 image for a 500x500 view gives ratios 4 and 2, so inSampleSize is 4.
     */
    private static int a(BitmapFactory.Options options, ImageView target) {
        a_2 size = a(target);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > size.a || height > size.b) {
            int widthRatio = Math.round((float) width * 1.0f / (float) size.a);
            int heightRatio = Math.round((float) height * 1.0f / (float) size.b);

            inSampleSize = Math.max(widthRatio, heightRatio);
        }

        return inSampleSize;
    }


    /**
     * Each dimension falls back from measured size to layout parameter to max size to screen
     * pixels. MATCH_PARENT and WRAP_CONTENT are negative and fail the check, and
     * Integer.MAX_VALUE, the value of an unset max size, is rejected too.
     */
    private static a_2 a(ImageView target) {
        a_2 size = new a_2();
        DisplayMetrics displayMetrics = target.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();

        int width = target.getWidth();
        if (width <= 0) {
            width = layoutParams.width;
        }
        if (width <= 0) {
            width = target.getMaxWidth();
        }
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = displayMetrics.widthPixels;
        }

        int height = target.getHeight();
        if (height <= 0) {
            height = layoutParams.height;
        }
        if (height <= 0) {
            height = target.getMaxHeight();
        }
        if (height <= 0 || height == Integer.MAX_VALUE) {
            height = displayMetrics.heightPixels;
        }

        size.a = width;
        size.b = height;
        return size;
    }

    static String b(String url) {
        return XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(
                XAdSDKFoundationFacade.getInstance().getApplicationContext())
                + XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(url) + StringDecoder.decode("");
    }

    private static String c(String url) {
        return XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(
                XAdSDKFoundationFacade.getInstance().getApplicationContext());
    }

    private static String d(String url) {
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(url);
    }

    private static class a_2 {
        int a;
        int b;
    }
}
