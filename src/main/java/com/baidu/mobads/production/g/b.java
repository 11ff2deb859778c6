/*
 * Watches the download started in `a.a()`: on `COMPLETED` it passes the combined path to the
 * owner's `f` on the main thread, and on `ERROR` it calls the owner's `a(String)`. Any other state
 * is ignored.
 */
package com.baidu.mobads.production.g;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.longbo.wsclean.StringDecoder;

import java.util.Observable;
import java.util.Observer;

class b implements Observer {

    /**
     * Owner whose `B`, `C` and context are read when the download completes.
     */
    final a a_4;

    b(a owner) {
        this.a_4 = owner;
    }

    // Download events.
    public void update(Observable downloader, Object data) {
        IOAdDownloader downloader3D = (IOAdDownloader) downloader;

        if (downloader3D.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Calls `f` directly when already on the main looper; otherwise it posts a `c` built
            // from this observer to a `Handler` on the owner's main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                a_4.f(a_4.B + a_4.C);
            } else {
                Handler mainHandler = new Handler(a_4.z.getMainLooper());
                mainHandler.post(new c(this));
            }
        } else if (downloader3D.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            a_4.a(StringDecoder.decode(""));
        }
    }
}
