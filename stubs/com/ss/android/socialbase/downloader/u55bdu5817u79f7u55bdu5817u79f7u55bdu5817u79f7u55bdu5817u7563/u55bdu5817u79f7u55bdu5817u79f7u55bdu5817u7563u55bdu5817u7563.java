// Stand-in for the download engine's pending callback type
// com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 (not in the sources):
// told once of state a.d.b or a.d.c; the sources show no other name for its two members.
package com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 {
    void 喽堗秷喽堗秷喽堗秷喽堗秷();

    void 喽堗秷喽堗秷喽堗秷喽堗畣();
}
