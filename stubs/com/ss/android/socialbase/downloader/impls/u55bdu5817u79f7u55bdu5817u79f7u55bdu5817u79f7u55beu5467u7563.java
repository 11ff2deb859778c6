// Stand-in for the download engine's default chunk adjuster com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7563
// (not in the sources): DownloadServices' default value; no member of it is called.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563;

public class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7563 implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 {
}
