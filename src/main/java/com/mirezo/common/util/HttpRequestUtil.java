/*
 * Fetches the text body of a URL over HttpURLConnection. fetch does this synchronously, while
 * request does it on a new background thread and reports the body or a failure to a Callback.
 * fetch returns null on any I/O error, and request turns that null into onFailure. The request
 * method and charset names come from StringDecoder.
 */
package com.mirezo.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.longbo.wsclean.StringDecoder;

public class HttpRequestUtil {
    private static List<String> cache = new ArrayList<>();
    public static final String REQUEST_METHOD = StringDecoder.decode("");
    public static final String DEFAULT_CHARSET = StringDecoder.decode("");

    public static void request(final String url, final Callback<String> callback) {
        request(url, StringDecoder.decode(""), callback);
    }

    public static void request(final String url, final String charset, final Callback<String> callback) {
        // Every call starts its own thread, so callbacks run off the caller's thread and a UI
        // caller must post results back itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = fetch(url, charset);
                if (json != null) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailure(new Exception(StringDecoder.decode("")));
                }
            }
        }).start();
    }

    public static String fetch(String url, String charset) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(REQUEST_METHOD);
            // Allows twenty seconds to connect and twenty to read. A timeout arrives as an
            // IOException and ends in a null result.
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));

            final StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Joins lines with a single \n and adds no trailing newline, so "a\r\nb\r\n" comes
                // out as "a\nb".
                if (json.length() > 0) {
                    json.append('\n');
                }
                json.append(line);
            }

            return json.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }


    /**
     * Exactly one of the two methods is called for each request, always on the worker thread.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(Exception error);
    }
}
