/*
 * Sends info to url over HttpURLConnection up to retries times and hands each status code and body
 * to the subclass's handleResponse. The first true answer sets ReportManager.reported and ends the
 * loop. A failed or throwing attempt is followed at once by the next, with no pause. False comes
 * back when every attempt fails or when retries is not positive.
 */
package com.welvarix.common.core;

import android.content.Context;

import com.welvarix.sys.ces.ReportManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One report request: its info line goes to the url, the answer is judged by the subclass.
 */
public abstract class BaseRequest {

    protected String url;

    protected String info;

    public BaseRequest(Context context, String url) {
        this.url = url;
    }

    public abstract boolean handleResponse(int code, byte[] content);

    /**
     * @param method  1 sends the info line as a GET query, 2 posts it as the body
     * @param retries how many times to try before giving up
     * @param extra   bytes to send after the info line, or null
     */
    public boolean send(int method, int retries, byte[] extra) {
        for (int i = 0; i < retries; i++) {
            try {
                String target = method == 1 ? url + (url.indexOf('?') >= 0 ? "&" : "?") + info : url;
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (method == 2) {
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    OutputStream out = conn.getOutputStream();
                    out.write(info.getBytes("UTF-8"));
                    if (extra != null) {
                        out.write(extra);
                    }
                    out.close();
                }
                int code = conn.getResponseCode();
                // Error statuses are read from the error stream, which may be null, in which case
                // the body is empty.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while (in != null && (n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                conn.disconnect();
                if (handleResponse(code, buf.toByteArray())) {
                    ReportManager.reported = true;
                    return true;
                }
            } catch (Exception e) {
                // Any exception counts as code 0 with no body; handleResponse's answer is ignored
                // here.
                handleResponse(0, null);
            }
        }
        return false;
    }
}
