package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 MIME type map: hands on to the platform's map. */
public class MimeTypeMap {

    private static final MimeTypeMap instance = new MimeTypeMap();

    public static MimeTypeMap getSingleton() {
        return instance;
    }

    public String getMimeTypeFromExtension(String extension) {
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
