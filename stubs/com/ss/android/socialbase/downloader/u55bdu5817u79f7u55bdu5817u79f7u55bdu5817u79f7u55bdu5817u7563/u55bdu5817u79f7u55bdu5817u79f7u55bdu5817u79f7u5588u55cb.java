// Stand-in for the download engine's listener type com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb
// (not in the sources): DownloadServices only keeps a list of them; no member of it is called.
package com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb {
}
