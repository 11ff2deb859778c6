// Stand-in for the download engine's HEAD request service com.ss.android.socialbase.downloader.network.DownloadCache
// (not in the sources; DownloadServices names it h.u55bd...): sends a HEAD request with the given headers.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;

import java.io.IOException;
import java.util.List;

public interface DownloadCache {
    HttpHeadResponse sendHeadRequest(String url, List<bottomCoverImage> headers) throws IOException;
}
