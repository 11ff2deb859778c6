/*
 * Opens HTTP connections for the downloader. A private helper connects with two fixed request
 * properties plus the caller's headers and follows 3xx responses itself by calling itself again on
 * a header value. The public method wraps a 2xx connection in a result object that exposes the
 * body stream, a copy of the headers, the status code and a disconnect hook. Before a URL with a
 * particular prefix is opened, a process-wide default SSL socket factory is installed.
 */
package com.bytedance.sdk.openadsdk.downloadnew.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.h.DownloadBuilder;
import com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class g implements DownloadBuilder {
    protected final WeakReference<Context> a_4;

    public g(Context context) {
        this.a_4 = new WeakReference<>(context);
    }


    @Override
    public u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 a(int downloadId, String url, List<bottomCoverImage> headers) throws IOException {
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 resultWrapper = null;
        HttpURLConnection conn = a(url, headers);
        if (conn != null) {
            final int responseCode = conn.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                // Headers are copied into a map up front, so lookups through the wrapper never
                // touch the connection.
                final Map<String, String> resultHeaders = a(conn);
                InputStream is = conn.getInputStream();
                String contentEncoding = conn.getContentEncoding();
                final InputStream inputStream;
                // When the content encoding contains the checked token, the body is wrapped in
                // GZIPInputStream, which reads the gzip header in its constructor and can throw
                // IOException at this point.
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains(StringDecoder.decode(""))) {
                    inputStream = new GZIPInputStream(is);
                } else {
                    inputStream = is;
                }
                final HttpURLConnection connection = conn;
                resultWrapper = new u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7() {
                    @Override
                    public InputStream a() {
                        return inputStream;
                    }

                    @Override
                    public String a(String name) {
                        return resultHeaders.get(name);
                    }

                    @Override
                    public int b() {
                        return responseCode;
                    }

                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                };
            }
        }
        return resultWrapper;
    }

    /**
     * The do/while(false) lets every exit be a break to the single return; an empty or null URL
     * returns null without opening anything.
     */
    private HttpURLConnection a(String url, List<bottomCoverImage> headers) {
        HttpURLConnection conn = null;
        String newUrl = null;
        do {
            if (TextUtils.isEmpty(url)) {
                break;
            }
            try {
                // Installing h as the default changes the factory for every HttpsURLConnection
                // created afterwards in the process, not only for this request.
                if (!TextUtils.isEmpty(url) && url.startsWith(StringDecoder.decode(""))) {
                    a.a();
                }
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Automatic redirects are off, so 3xx responses reach the branch below, which
                // sends the caller's headers again on each hop.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                if (headers != null && !headers.isEmpty()) {
                    for (bottomCoverImage header : headers) {
                        // Caller headers are set after the fixed ones, and setRequestProperty
                        // replaces existing values, so a caller header with the same name wins.
                        conn.setRequestProperty(header.getName(), header.getValue());
                    }
                }
                conn.connect();
                int respCode = conn.getResponseCode();
                if (respCode >= 200 && respCode < 300) {
                    // success
                    break;
                }
                if (respCode >= 300 && respCode < 400) {
                    // The connection is replaced by the result of the recursive call; a missing
                    // header gives a null URL, and the recursive call then returns null.
                    newUrl = conn.getHeaderField(StringDecoder.decode(""));
                    conn = a(newUrl, headers);
                    break;
                }
            } catch (Exception e) {
            }
        } while (false);
        // Responses outside 2xx and 3xx still return the open connection, and the public method
        // filters them by status; an exception after openConnection also leaves conn set.
        return conn;
    }

    private Map<String, String> a(HttpURLConnection conn) {
        Map<String, String> headers = new HashMap<>();
        // Walks the headers by index up to the size of the name map; a later field with the same
        // name overwrites an earlier one, and HashMap accepts the null key that getHeaderFieldKey
        // can return.
        int size = conn.getHeaderFields().size();
        int i = 0;
        while (i < size) {
            headers.put(conn.getHeaderFieldKey(i), conn.getHeaderField(i));
            i++;
        }
        return headers;
    }

    static class a {
        /**
         * Builds a new h on every call.
         */
        public static void a() {
            // Use h as the default socket factory for HTTPS connections
            HttpsURLConnection.setDefaultSSLSocketFactory(new h());
        }
    }
}
