// Stand-in for the download engine's default chunk-count strategy com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e
// (not in the sources), a plain engine part: every download runs in one chunk.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadSettings;

public class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e implements DownloadSettings {
    @Override
    public int toIndex(long totalBytes) {
        return 1;
    }
}
