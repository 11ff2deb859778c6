package com.baidu.mobads.interfaces.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the Baidu SDK URL helper interface. */
public interface IXAdURIUitls {
    String getFileName(String path);

    HttpURLConnection getHttpURLConnection(URL url) throws IOException;

    String replaceURLWithSupportProtocol(String url);

    String getFixedString(String url);

    void closeHttpURLConnection(HttpURLConnection connection);

    void pintHttpInNewThread(String url);
}
