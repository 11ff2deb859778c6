/*
 * Decompresses gzip byte arrays and checks OkHttp headers for a gzip marker. Each of the two
 * checks in isGzipEncoded compares a header name and a value token against decoded strings.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

public class GzipUtil {
    public static final String CONTENT_ENCODING = StringDecoder.decode("");
    public static final String GZIP_ENCODING = StringDecoder.decode("");

    public static byte[] gunzip(byte[] bytes) {
        // Null or empty input gives null rather than an empty array.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            System.out.println(StringDecoder.decode(""));
        }

        return out.toByteArray();
    }

    public static boolean isGzipEncoded(Headers headers) {
        boolean isGzipEncoded = false;
        // Names match case-insensitively and the value only has to contain the token; the first
        // match ends the scan.
        for (String header : headers.names()) {
            if (header.equalsIgnoreCase(StringDecoder.decode("")) && headers.get(header).contains(StringDecoder.decode(""))) {
                isGzipEncoded = true;
                break;
            }
            if (header.equalsIgnoreCase(StringDecoder.decode("")) && headers.get(header).contains(StringDecoder.decode(""))) {
                isGzipEncoded = true;
                break;
            }
        }
        return isGzipEncoded;
    }
}
