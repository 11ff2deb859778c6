// Stand-in for the download option type com.ss.android.socialbase.downloader.ipc.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u5588u55cb (not in
// the sources) that ad.packet.api.FloatAdApi.getDownloadOption() returns; no member of it is called.
package com.ss.android.socialbase.downloader.ipc;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u5588u55cb {
}
