/*
 * Turns HTTP response headers into cache metadata and handles the related parsing: dates in one
 * fixed format, the charset parameter of the content-type header, and conversion between header
 * lists and maps. buildCacheEntry reads headers by name, converts the date-valued ones with
 * parseHttpDate, and derives the soft and hard expiry times.
 */
package com.bytedance.sdk.adnet.util;

import com.bytedance.sdk.adnet.core.Header;
import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.AdLog;
import com.bytedance.sdk.adnet.face.Cache;
import com.longbo.wsclean.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class HttpUtils {
    /**
     * Builds a cache entry from the response and its headers; may return null.
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        // A missing or unparsable date leaves serverDate at 0, which later disables the date-based
        // expiry fallback.
        headerValue = headers.get(StringDecoder.decode(""));
        if (headerValue != null) {
            serverDate = HttpUtils.parseHttpDate(headerValue);
        }
        serverEtag = headers.get(StringDecoder.decode(""));

        headerValue = headers.get(StringDecoder.decode(""));
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(StringDecoder.decode(""), 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // Either of these two tokens means the response must not be cached, so null is
                // returned before any entry is built.
                if (token.equals(StringDecoder.decode("")) || token.equals(StringDecoder.decode(""))) {
                    return null;
                } else if (token.startsWith(StringDecoder.decode(""))) {
                    try {
                        // The number follows the token's first 8 characters (the next branch skips
                        // 23); a non-numeric value is ignored and the earlier value, initially 0,
                        // is kept, while a later token of the same kind overwrites an earlier one.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {

                    }
                } else if (token.startsWith(StringDecoder.decode(""))) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {

                    }
                } else if (token.equals(StringDecoder.decode("")) || token.equals(StringDecoder.decode(""))) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get(StringDecoder.decode(""));
        if (headerValue != null) {
            serverExpires = HttpUtils.parseHttpDate(headerValue);
        }

        headerValue = headers.get(StringDecoder.decode(""));
        if (headerValue != null) {
            lastModified = HttpUtils.parseHttpDate(headerValue);
        }

        // When the header scanned above was present it takes precedence over the dates; maxAge 60
        // and staleWhileRevalidate 30 give softTtl now+60000 and ttl now+90000, or ttl now+60000
        // when mustRevalidate is set.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.statusCode = response.statusCode;
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;
        return entry;
    }

    public static long parseHttpDate(String dateStr) {
        long date = 0;
        try {
            // A parse failure of any kind is logged and yields 0, which callers treat as absent.
            date = createDateFormat().parse(dateStr).getTime();
        } catch (Throwable e) {
            AdLog.e(e, StringDecoder.decode(""), dateStr);
        }
        return date;
    }

    public static String formatHttpDate(long timeMs) {
        return createDateFormat().format(new Date(timeMs));
    }

    /**
     * A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being shared
     * between threads, and the fixed zone makes results independent of the device's zone.
     */
    private static SimpleDateFormat createDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(
                StringDecoder.decode(""),
                Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        return format;
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get(StringDecoder.decode(""));
        if (contentType != null) {
            // The first segment is the media type itself, so parameters are scanned from index 1;
            // the first one that splits into exactly two parts with a matching name wins, else the
            // default is returned.
            String[] params = contentType.split(StringDecoder.decode(""), 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split(StringDecoder.decode(""), 0);
                if (pair.length == 2) {
                    if (pair[0].equals(StringDecoder.decode(""))) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, StringDecoder.decode(""));
    }

    /**
     * 组装Map头信息
     *
     * @return 头信息
     */
    public static Map<String, String> toHeaderMap(List<Header> headerList) {
        // Case-insensitive ordering makes lookups such as those in buildCacheEntry ignore the case
        // of header names; a repeated name keeps its last value.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headerList != null) {
            for (Header header : headerList) {
                headers.put(header.getName(), header.getValue());
            }
        }
        return headers;
    }

    public static List<Header> toHeaderList(Map<String, String> map) {
        // A null map yields an empty list, not null.
        List<Header> list = map == null ? new ArrayList<Header>() : new ArrayList<Header>(map.size());

        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

}
