// Stand-in for the download engine's helper com.ss.android.socialbase.downloader.util.DownloadSettings (not in the
// sources): only the members the sources that compile call.
package com.ss.android.socialbase.downloader.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class DownloadSettings {
    private DownloadSettings() {
    }

    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
