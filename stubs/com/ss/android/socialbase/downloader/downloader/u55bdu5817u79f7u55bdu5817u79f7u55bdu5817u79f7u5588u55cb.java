// Stand-in for the download engine's retry policy type com.ss.android.socialbase.downloader.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb
// (not in the sources): DownloadServices only holds and hands it out; no member of it is called.
package com.ss.android.socialbase.downloader.downloader;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb {
}
