// Stand-in for the download engine's HEAD response com.ss.android.socialbase.downloader.network.HttpHeadResponse
// (not in the sources): the response headers and status of a HEAD request, and a way to cancel it.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

public interface HttpHeadResponse {
    String header(String name);

    int code() throws IOException;

    void cancel();
}
