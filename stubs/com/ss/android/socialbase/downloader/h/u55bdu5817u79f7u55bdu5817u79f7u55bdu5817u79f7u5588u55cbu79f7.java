// Stand-in for the download engine's open GET connection com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7
// (not in the sources), members as the sources call them: a() the body stream, a(name) a response header, b() the
// status code, c() the end of reading, d() the cancel.
package com.ss.android.socialbase.downloader.h;

import java.io.IOException;
import java.io.InputStream;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 {
    InputStream a() throws IOException;

    String a(String name);

    int b() throws IOException;

    void c();

    void d();
}
