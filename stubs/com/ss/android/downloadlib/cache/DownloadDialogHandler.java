// Stand-in for the host's download dialog hook that com.ss.android.downloadlib.cache.DownloadSettings.getFloatAdApi()
// hands out (its type is not named in the sources): asked to show the download dialog for an ad whose app failed to open.
package com.ss.android.downloadlib.cache;

import android.content.Context;

import com.ss.android.downloadad.api.model.DownloadRequest;

public interface DownloadDialogHandler {
    void showDownloadDialog(Context context, DownloadRequest request, Object controller, Object listener, String detail);
}
