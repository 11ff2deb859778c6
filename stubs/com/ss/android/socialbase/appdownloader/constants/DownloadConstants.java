// Stand-in for the app downloader's com.ss.android.socialbase.appdownloader.constants.DownloadConstants (not in the
// sources): the default value of the header a download request adds, the device description DownloadNotifier builds.
package com.ss.android.socialbase.appdownloader.constants;

import com.ss.android.socialbase.appdownloader.DownloadNotifier;

public final class DownloadConstants {
    public static final String DEFAULT_HEADER_VALUE = DownloadNotifier.DEVICE_INFO;

    private DownloadConstants() {
    }
}
