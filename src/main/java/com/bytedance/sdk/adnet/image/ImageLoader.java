/*
 * Downloads images to files and passes results to listeners, merging concurrent loads of the same
 * URL into one download. loadImage first attaches the listener to an in-flight request for the
 * URL. Failing that, it asks the listener for an already cached file and reports it on the main
 * thread; otherwise it builds a request whose target is the listener's file or a Base64-named file
 * in the disk cache. Each ImageRequest wraps a FileDownloadRequest added to the shared
 * RequestQueue, and its callbacks forward progress, results and errors to every attached listener,
 * then clear them and drop the URL from pendingRequests.
 */
package com.bytedance.sdk.adnet.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.adnet.AdNetHelper;
import com.bytedance.sdk.adnet.core.AdLog;
import com.bytedance.sdk.adnet.core.RequestQueue;
import com.bytedance.sdk.adnet.core.Response2;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    private final RequestQueue requestQueue;
    private final Handler mainHandler;
    /**
     * Keyed by URL; an entry lives from registerRequest until the download's response or error
     * callback removes it.
     */
    private final Map<String, ImageRequest> pendingRequests;
    private Context context;

    public ImageLoader(Context context, RequestQueue q) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.requestQueue = q;
        this.pendingRequests = Collections.synchronizedMap(new LinkedHashMap<>());
    }

    public void load(String url, final ImageListener listener) {
        loadImage(url, listener, true);
    }

    public void loadImage(final String url, final ImageListener listener, boolean cacheable) {
        if (!TextUtils.isEmpty(url)) {
            // containsKey and get are separate calls, so the entry can disappear between them; the
            // null check then falls through to a fresh load.
            if (isPending(url)) {
                ImageRequest pendingRequest = this.pendingRequests.get(url);
                if (pendingRequest != null) {
                    pendingRequest.addListener(listener);
                    return;
                }
            }
            final File cachedFile = listener != null ? listener.getCachedFile(url) : null;
            // The cached file is reported on the main looper with its length as both current and
            // total progress, and the pending map is left untouched.
            if (cachedFile != null && listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(cachedFile.length(), cachedFile.length());
                        listener.onResponse(Response2.success(cachedFile, null));
                    }
                });
            } else {
                registerRequest(createRequest(url, listener, cacheable));
            }
        }
    }

    private void registerRequest(ImageRequest imageRequest) {
        if (imageRequest != null) {
            // start runs before put, so the download is already queued by the time the URL is
            // marked pending.
            imageRequest.start();
            pendingRequests.put(imageRequest.url, imageRequest);
        }
    }

    private boolean isPending(String url) {
        return pendingRequests.containsKey(url);
    }

    private ImageRequest createRequest(String url, ImageListener imageListener, boolean cacheable) {
        File targetFile = null;
        if (imageListener != null) {
            targetFile = imageListener.getTargetFile(url);
        }
        String path;
        if (targetFile == null) {
            // The URL bytes encoded with flag 0 (Base64.DEFAULT) form the file name, so the same
            // URL always maps to the same path in the cache directory.
            path = new String(Base64.encode(url.getBytes(), 0));
            path = (new File(getDiskCacheDir(), path)).getAbsolutePath();
        } else {
            path = targetFile.getAbsolutePath();
        }
        return new ImageRequest(url, path, imageListener, cacheable);
    }

    private String getDiskCacheDir() {
        // Each call builds a subdirectory of the shared cache directory, creating it if needed,
        // and returns its absolute path.
        File dir = new File(AdNetHelper.getDiskCacheDir(this.context), StringDecoder.decode(""));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * One download for a URL together with every listener waiting on it; equality compares URLs
     * only.
     */
    class ImageRequest {
        String url;
        String filePath;

        boolean cacheable;

        FileDownloadRequest task;

        List<ImageListener> listeners;

        ImageRequest(String url, String fp, ImageListener iml, boolean cacheable) {
            this.url = url;
            this.filePath = fp;
            this.cacheable = cacheable;
            addListener(iml);
        }

        /**
         * Null listeners are ignored and the list is created lazily, so listeners stays null until
         * a non-null listener is added.
         */
        void addListener(ImageListener iml) {
            if (iml != null) {
                if (listeners == null) {
                    listeners = Collections.synchronizedList(new ArrayList<ImageListener>());
                }
                listeners.add(iml);
            }
        }

        void start() {
            task = new FileDownloadRequest(filePath, url, new FileDownloadRequest.ProgressListener() {

                @Override
                public void onProgress(long cur, long total) {
                    if (listeners != null) {
                        for (FileDownloadRequest.ProgressListener l : listeners) {
                            try {
                                l.onProgress(cur, total);
                            } catch (Throwable e) {
                                AdLog.error(e, StringDecoder.decode(""));
                            }
                        }
                    }
                }

                @Override
                public void onResponse(Response2<File> response) {
                    if (listeners != null) {
                        for (ImageListener l : listeners) {
                            try {
                                l.onResponse(response);
                            } catch (Throwable e) {
                                AdLog.error(e, StringDecoder.decode(""));
                            }
                            try {
                                // After its response callback, each listener gets the downloaded
                                // file to store; a failure in either call is logged and does not
                                // stop the remaining listeners.
                                l.saveFile(url, response.result);
                            } catch (Throwable e) {
                                AdLog.error(e, StringDecoder.decode(""));
                            }
                        }
                        // Clearing the listeners and removing the URL means a later load of the
                        // same URL starts a new request.
                        listeners.clear();
                    }
                    pendingRequests.remove(url);
                }

                @Override
                public void onErrorResponse(Response2<File> response) {
                    if (listeners != null) {
                        for (FileDownloadRequest.ProgressListener l : listeners) {
                            try {
                                l.onErrorResponse(response);
                            } catch (Throwable e) {
                                AdLog.error(e, StringDecoder.decode(""));
                            }
                        }
                        listeners.clear();
                    }
                    pendingRequests.remove(url);
                }
            });
            // The tag combines a fixed prefix with the URL, so each URL's download gets its own
            // tag.
            task.setTag(StringDecoder.decode("") + url);
            requestQueue.add(task);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageRequest) {
                return ((ImageRequest) o).url.equals(url);
            }
            return super.equals(o);
        }
    }

    /**
     * getCachedFile lets a load skip the download, getTargetFile chooses where the download is
     * written, and saveFile receives each finished file.
     */
    public interface ImageListener extends FileDownloadRequest.ProgressListener {
        File getCachedFile(String url);

        File getTargetFile(String url);

        void saveFile(String url, File file);
    }
}
