// Stand-in for the download engine's HTTP service com.ss.android.socialbase.downloader.h.DownloadBuilder (not in the
// sources; the sources also call it h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563): opens a GET connection for one download.
package com.ss.android.socialbase.downloader.h;

import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;

import java.io.IOException;
import java.util.List;

public interface DownloadBuilder {
    u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 a(int downloadId, String url, List<bottomCoverImage> headers) throws IOException;
}
