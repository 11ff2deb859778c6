// Stand-in for the download engine's default HTTP service com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e
// (not in the sources): opens the GET connection of a download through the engine's OkHttp client.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.h.DownloadBuilder;
import com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;
import com.ss.android.socialbase.downloader.util.DownloadSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e implements DownloadBuilder {
    @Override
    public u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 a(int downloadId, String url, List<bottomCoverImage> headers) throws IOException {
        OkHttpClient client = DownloadServices.getHttpClient();
        if (client == null) {
            throw new IOException("no http client");
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (bottomCoverImage header : headers) {
                builder.addHeader(header.getName(), DownloadSettings.encode(header.getValue()));
            }
        }
        final Call call = client.newCall(builder.build());
        final Response response = call.execute();
        final ResponseBody body = response.body();
        if (body == null) {
            response.close();
            return null;
        }
        final InputStream stream = body.byteStream();
        return new u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7() {
            @Override
            public InputStream a() {
                return stream;
            }

            @Override
            public String a(String name) {
                return response.header(name);
            }

            @Override
            public int b() {
                return response.code();
            }

            @Override
            public void c() {
                response.close();
            }

            @Override
            public void d() {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }
}
