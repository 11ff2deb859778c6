package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the Baidu SDK URL helper. */
public class URIUtils implements IXAdURIUitls {

    @Override
    public String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public String replaceURLWithSupportProtocol(String url) {
        if (url != null && url.startsWith("http:")) {
            return "https:" + url.substring(5);
        }
        return url;
    }

    /** The URL with surrounding blanks removed and spaces escaped. */
    @Override
    public String getFixedString(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    @Override
    public void closeHttpURLConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Calls the URL once on a new thread (a tracking ping), ignoring the answer. */
    @Override
    public void pintHttpInNewThread(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = getHttpURLConnection(new URL(url));
                connection.getResponseCode();
            } catch (IOException e) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().w("URIUtils", "ping failed", e);
            } finally {
                closeHttpURLConnection(connection);
            }
        }).start();
    }
}
