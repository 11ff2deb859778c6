/*
 * Sends an HTTP HEAD request through the shared OkHttp client from DownloadServices and wraps the
 * live OkHttp response in an HttpHeadResponse. Callers can then read header fields and the status
 * code without a body being requested. The wrapper keeps the Call so the request can still be
 * cancelled after this method returns.
 */
package com.ss.android.socialbase.downloader.impls;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.network.DownloadCache;
import com.ss.android.socialbase.downloader.network.HttpHeadResponse;
import com.ss.android.socialbase.downloader.util.DownloadSettings;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过 HEAD 请求获取 URL 的响应头信息
 */
public class HeadRequestFetcher implements DownloadCache
{

    @Override
    public HttpHeadResponse sendHeadRequest(String url,
                                            List<bottomCoverImage> headers) throws IOException
    {
        OkHttpClient httpClient = DownloadServices.getHttpClient();
        // Without a configured client no request can be made, so the failure is raised as an
        // IOException, the same as a network error.
        if (httpClient == null)
        {
            throw new IOException(StringDecoder.decode(""));
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url).head();

        // A null or empty list adds no headers. Names are passed as given, while every value first
        // goes through DownloadSettings.encode.
        if (headers != null && headers.size() > 0)
        {
            for (bottomCoverImage header : headers)
            {
                requestBuilder.addHeader(header.getName(),
                        DownloadSettings.encode(header.getValue()));
            }
        }

        final Call call = httpClient.newCall(requestBuilder.build());
        // execute runs the request synchronously on the calling thread and throws IOException when
        // the network call fails.
        final Response response = call.execute();

        if (response == null)
        {
            throw new IOException(StringDecoder.decode(""));
        }

        return new HttpHeadResponse()
        {
            @Override
            public String header(String headerField)
            {
                return response.header(headerField);
            }

            @Override
            public int code() throws IOException
            {
                return response.code();
            }

            @Override
            public void cancel()
            {
                // The cancel is skipped when the call is already cancelled, so calling this more
                // than once has no further effect on the call.
                if (call != null && !call.isCanceled())
                {
                    call.cancel();
                }
            }
        };
    }
}
