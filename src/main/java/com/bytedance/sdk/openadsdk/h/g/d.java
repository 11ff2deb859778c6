/*
 * Static helpers for a local proxy that relays and caches responses. They close sockets and files
 * quietly, parse integers with a fallback, and build HTTP-style header blocks either from an
 * upstream response or from a cache entry. They also work out a body length from status 200 or
 * 206, check a response before it is relayed, and create a cache entry when none exists. The
 * header builder filters headers through a(List) and takes its length from a(response), and the
 * checker and cache-entry creator reuse that same length rule. Two shared statics route work: a
 * main-looper Handler and a one-thread executor.
 */
package com.bytedance.sdk.openadsdk.h.g;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.h.e.f;
import com.bytedance.sdk.openadsdk.cache.e_2;
import com.bytedance.sdk.openadsdk.cache.i;
import com.longbo.wsclean.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class d {
    public static final Charset a;
    /**
     * Used by b(Runnable) to post work to the main thread.
     */
    private static final Handler b;
    /**
     * Zero core threads, one maximum thread and an unbounded queue, so submitted tasks run one at
     * a time in submit order, and the idle thread ends after 60 seconds.
     */
    private static final ExecutorService c;

    /**
     * Null is ignored and any Throwable from close is swallowed, so cleanup paths never throw.
     */
    public static void a(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {}
        }
    }

    public static void a(final ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Throwable t) {}
        }
    }

    public static void a(final Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable t) {}
        }
    }

    /**
     * Syncs the descriptor before closing so that written bytes reach storage.
     */
    public static void a(final RandomAccessFile randomAccessFile) {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.getFD().sync();
                randomAccessFile.close();
            } catch (Throwable t) {}
        }
    }

    /**
     * True only for a non-null string that starts with one of two decoded prefixes; a(String...)
     * uses it as its filter.
     */
    public static boolean a(final String s) {
        return s != null && (s.startsWith(StringDecoder.decode("")) ||
                s.startsWith(StringDecoder.decode("")));
    }

    public static int b(final String s) {
        return a(s, 0);
    }

    /**
     * Returns the given default on null, empty or unparsable input; for example "42" gives 42,
     * while "4x" with default -1 gives -1.
     */
    public static int a(final String s, int int1) {
        if (!TextUtils.isEmpty(s)) {
            try {
                int1 = Integer.parseInt(s);
            }
            catch (NumberFormatException ex) {}
        }
        return int1;
    }

    /**
     * Returns null when the response is null or its b() is false. Otherwise the first line is e()
     * uppercased, then status a() and f(), followed by the headers kept by a(...), an optional
     * generated range line, a fixed line and the blank line that ends the block.
     */
    public static String a(final com.bytedance.sdk.openadsdk.h.e.a baseResponse, int i) {
        String s = null;
        if (baseResponse != null && baseResponse.b()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(baseResponse.e().toUpperCase()).append(' ').append(baseResponse.a()).append(' ').append(baseResponse.f()).append("\r\n");
            if (e_2.c_3) {
                Log.i(StringDecoder.decode(""), baseResponse.e().toUpperCase() + " " + baseResponse.a() + " " + baseResponse.f());
            }
            // Cleared when one of the copied headers already settles the length line.
            boolean appendLength = true;
            // A null result means there are no headers to copy, and only the generated lines
            // follow the first line.
            final List<i.b> headers = a(baseResponse.c());
            if (headers != null) {
                for (int size = headers.size(), j = 0; j < size; ++j) {
                    final i.b keyValue = headers.get(j);
                    if (keyValue != null) {
                        final String key = keyValue.a;
                        final String value = keyValue.b;
                        sb.append(key).append(StringDecoder.decode("")).append(value).append("\r\n");
                        // A header with the first decoded name, or one with the second name and a
                        // matching value, makes the generated range line unnecessary.
                        if (StringDecoder.decode("").equalsIgnoreCase(key)) {
                            appendLength = false;
                        }
                        else if (StringDecoder.decode("").equalsIgnoreCase(key) && StringDecoder.decode("").equalsIgnoreCase(value)) {
                            appendLength = false;
                        }
                    }
                }
            }
            if (appendLength) {
                // a(response) yields -1 when the length is unknown, and then no line is added.
                final int contentLength = a(baseResponse);
                if (contentLength > 0) {
                    // The line carries start, length-1 and length, with a negative i clamped to 0;
                    // for example, i=100 and length 1000 write 100, 999 and 1000 between the
                    // decoded separators.
                    sb.append(StringDecoder.decode("")).append(Math.max(i, 0)).append(StringDecoder.decode("")).append(contentLength - 1).append(StringDecoder.decode("")).append(contentLength).append("\r\n");
                }
            }
            sb.append(StringDecoder.decode("")).append("\r\n");
            s = sb.append("\r\n").toString();
            if (e_2.c_3) {
                Log.i(StringDecoder.decode(""), s);
            }
        }
        return s;
    }

    /**
     * Passes null through when b(int,int) finds no range; otherwise it prefixes the value.
     */
    public static String a(final int n, final int n2) {
        final String rangeValue = b(n, n2);
        if (rangeValue == null) {
            return null;
        }
        return StringDecoder.decode("") + rangeValue;
    }

    /**
     * Both numbers appear when i>=0 and j>0, the start alone when i>0 and j<=0, and the end alone
     * when i<0 and j>0. For example, (0,5) gives both, (5,0) gives the start only, (-1,9) gives
     * the end only, and (0,0) gives null.
     */
    public static String b(final int i, final int j) {
        String s;
        if (i >= 0 && j > 0) {
            s = i + StringDecoder.decode("") + j;
        }
        else if (i > 0) {
            s = i + StringDecoder.decode("");
        }
        else if (i < 0 && j > 0) {
            s = StringDecoder.decode("") + j;
        }
        else {
            s = null;
        }
        return s;
    }

    /**
     * Returns null for null or empty input and also when no argument passes a(String), so the
     * result is never an empty list.
     */
    public static List<String> a(final String... original) {
        final List<String> list = null;
        if (original == null || original.length == 0) {
            return null;
        }
        final ArrayList list2 = new ArrayList(original.length);
        for (final String s : original) {
            if (a(s)) {
                list2.add(s);
            }
        }
        if (!list2.isEmpty()) {
            return list2;
        }
        return list;
    }

    /**
     * Fields b and c of the entry are written, with c as the total length. With i<=0 the block
     * gets the first status line and a length of c. Otherwise it gets the other status line, a
     * range from i to c-1 of c, and a length of c-i; for example, c=1000 and i=300 give range
     * numbers 300, 999 and 1000 and a length of 700.
     */
    public static String a(final com.bytedance.sdk.openadsdk.h.b.a cacheEntry, final int i) {
        final StringBuilder sb = new StringBuilder();
        if (i <= 0) {
            sb.append(StringDecoder.decode("")).append("\r\n");
        }
        else {
            sb.append(StringDecoder.decode("")).append("\r\n");
        }
        sb.append(StringDecoder.decode("")).append("\r\n");
        sb.append(StringDecoder.decode("")).append(cacheEntry.b).append("\r\n");
        if (i <= 0) {
            sb.append(StringDecoder.decode("")).append(cacheEntry.c).append("\r\n");
        }
        else {
            sb.append(StringDecoder.decode("")).append(i).append(StringDecoder.decode("")).append(cacheEntry.c - 1).append(StringDecoder.decode("")).append(cacheEntry.c).append("\r\n");
            sb.append(StringDecoder.decode("")).append(cacheEntry.c - i).append("\r\n");
        }
        sb.append(StringDecoder.decode("")).append("\r\n");
        final String s = sb.append("\r\n").toString();
        if (e_2.c_3) {
            Log.i(StringDecoder.decode(""), s);
        }
        return s;
    }

    // Number of processors, never less than 1.
    public static int a() {
        // From API 17 the runtime count is used. Before that, the code counts the entries of a
        // decoded directory whose names match a decoded pattern, falling back to 1 when the
        // directory is missing, listing returns null or anything throws.
        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }
        final int max = 1;
        try {
            final File file = new File(StringDecoder.decode(""));
            if (file.exists()) {
                final File[] listFiles = file.listFiles(new FilenameFilter() {
                    private Pattern a = Pattern.compile(StringDecoder.decode(""));

                    @Override
                    public boolean accept(final File file, final String input) {
                        return this.a.matcher(input).matches();
                    }
                });
                if (listFiles != null) {
                    return Math.max(listFiles.length, 1);
                }
            }
        }
        catch (Throwable t) {}
        return max;
    }

    /**
     * For status 200 this is the parsed value of one header. For 206 it is the number after the
     * last decoded separator in another header. It is -1 for any other status, a null response, a
     * missing header or an unparsable number.
     */
    public static int a(final com.bytedance.sdk.openadsdk.h.e.a baseResponse) {
        int n = -1;
        if (baseResponse != null) {
            if (baseResponse.a() == 200) {
                n = a(baseResponse.a(StringDecoder.decode(""), null), -1);
            }
            else if (baseResponse.a() == 206) {
                final String header = baseResponse.a(StringDecoder.decode(""), null);
                if (!TextUtils.isEmpty(header)) {
                    final int lastIndex = header.lastIndexOf(StringDecoder.decode(""));
                    // At least one character must follow the separator; when the separator is the
                    // last character the result stays -1.
                    if (lastIndex >= 0 && lastIndex < header.length() - 1) {
                        n = a(header.substring(lastIndex + 1), -1);
                    }
                }
            }
        }
        return n;
    }

    // Returns a description of why the response can't be used, or null if it can.
    public static String a(final com.bytedance.sdk.openadsdk.h.e.a baseResponse, final boolean b, final boolean b2) {
        // Checks run in order and stop at the first failure, returning its message; most messages
        // append the offending value, such as the status or the computed length.
        if (baseResponse == null) {
            if (e_2.c_3) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return StringDecoder.decode("");
        }
        if (!baseResponse.b()) {
            if (e_2.c_3) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + baseResponse.a());
            }
            return StringDecoder.decode("") + baseResponse.a();
        }
        final String header = baseResponse.a(StringDecoder.decode(""), null);
        // One header must pass c(String); a missing header fails because c(null) is false.
        if (!c(header)) {
            if (e_2.c_3) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + header);
            }
            return StringDecoder.decode("") + header;
        }
        // The length must be positive by the same rule the header builder uses, so a response with
        // an unknown length is rejected here.
        final int contentLength = a(baseResponse);
        if (contentLength <= 0) {
            if (e_2.c_3) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + contentLength);
            }
            return StringDecoder.decode("") + contentLength;
        }
        // Only when b is set must a second header exist and contain a decoded text.
        if (b) {
            final String header2 = baseResponse.a(StringDecoder.decode(""), null);
            if (header2 == null || !header2.contains(StringDecoder.decode(""))) {
                if (e_2.c_3) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + header2);
                }
                return StringDecoder.decode("") + header2;
            }
        }
        // Only when b2 is set must d() be non-null.
        if (b2 && baseResponse.d() == null) {
            if (e_2.c_3) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return StringDecoder.decode("");
        }
        return null;
    }

    /**
     * True when s starts with a decoded prefix or equals either of two decoded strings; null is
     * false.
     */
    public static boolean c(final String s) {
        return s != null && (s.startsWith(StringDecoder.decode("")) || StringDecoder.decode("").equals(s) || StringDecoder.decode("").equals(s));
    }

    public static boolean b() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * On the main thread the command is queued on the one-thread executor and runs later; on any
     * other thread it runs at once on the caller's thread before this returns.
     */
    public static void a(final Runnable command) {
        if (command != null) {
            if (b()) {
                d.c.execute(command);
                if (e_2.c_3) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
            else {
                command.run();
                if (e_2.c_3) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * Runs at once when already on the main thread; otherwise it is posted to the main-looper
     * handler to run later.
     */
    public static void b(final Runnable runnable) {
        if (runnable != null) {
            if (b()) {
                runnable.run();
            }
            else {
                d.b.post(runnable);
            }
        }
    }

    // Removes the selected headers from the list itself and returns that list.
    public static List<i.b> a(final List<i.b> list) {
        // Null or empty input returns null rather than the list itself.
        if (list == null || list.size() == 0) {
            return null;
        }
        if (e_2.c_3) {
            for (int size = list.size(), i = 0; i < size; ++i) {
                final i.b keyValue = list.get(i);
                if (keyValue != null) {
                    Log.i(StringDecoder.decode(""), keyValue.a + StringDecoder.decode("") + keyValue.a);
                }
            }
        }
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        final ArrayList list2 = new ArrayList();
        for (final i.b keyValue2 : list) {
            // Names are compared case-sensitively against four decoded names.
            if (StringDecoder.decode("").equals(keyValue2.a) || StringDecoder.decode("").equals(keyValue2.a) || StringDecoder.decode("").equals(keyValue2.a) || StringDecoder.decode("").equals(keyValue2.a)) {
                list2.add(keyValue2);
            }
        }
        // removeAll drops every element equal to a collected one, including duplicates.
        list.removeAll(list2);
        if (e_2.c_3) {
            for (int size2 = list.size(), j = 0; j < size2; ++j) {
                final i.b keyValue3 = list.get(j);
                if (keyValue3 != null) {
                    Log.i(StringDecoder.decode(""), keyValue3.a + StringDecoder.decode("") + keyValue3.b);
                }
            }
        }
        return list;
    }

    /**
     * Copies each entry into an i.b pair in the map's iteration order. A null or empty map gives
     * null, and any Throwable during the copy is printed and also gives null.
     */
    public static List<i.b> a(final Map<String, String> map) {
        List<i.b> list = null;
        if (map != null) {
            if (!map.isEmpty()) {
                try {
                    final Set<Map.Entry<String, String>> entrySet = map.entrySet();
                    final ArrayList list2 = new ArrayList();
                    for (final Map.Entry<String, String> entry : entrySet) {
                        list2.add(new i.b(entry.getKey(), entry.getValue()));
                    }
                    return list2;
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        }
        return list;
    }

    /**
     * An existing entry for key s and n is returned as is. When there is none, a new entry is
     * built and stored only if the response has a positive length and a non-empty value for one
     * header; otherwise null is returned.
     */
    public static com.bytedance.sdk.openadsdk.h.b.a a(final com.bytedance.sdk.openadsdk.h.e.a baseResponse, final com.bytedance.sdk.openadsdk.h.b.c cacheStore, final String s, final int n) {
        com.bytedance.sdk.openadsdk.h.b.a cacheEntry = cacheStore.a(s, n);
        if (cacheEntry == null) {
            final int contentLength = a(baseResponse);
            final String header = baseResponse.a(StringDecoder.decode(""), null);
            if (contentLength > 0) {
                if (!TextUtils.isEmpty(header)) {
                    String s2 = "";
                    String s3 = "";
                    // Field b of g() and its e, turned into text, are kept with the response
                    // headers as a JSON string inside the entry.
                    final f config = baseResponse.g();
                    if (config != null) {
                        s2 = config.b;
                        s3 = b(config.e);
                    }
                    final String headersToString = b(baseResponse.c());
                    String string = "";
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder.decode(""), s2);
                        jsonObject.put(StringDecoder.decode(""), s3);
                        jsonObject.put(StringDecoder.decode(""), headersToString);
                        string = jsonObject.toString();
                    }
                    catch (Throwable t) {}
                    cacheEntry = new com.bytedance.sdk.openadsdk.h.b.a(s, header, contentLength, n, string);
                    cacheStore.a(cacheEntry);
                }
            }
        }
        return cacheEntry;
    }

    /**
     * Writes each pair as key, separator, value and CRLF, skipping null elements; null or empty
     * input gives an empty string.
     */
    public static String b(final List<i.b> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int size = list.size(), i = 0; i < size; ++i) {
            final i.b keyValue = list.get(i);
            if (keyValue != null) {
                sb.append(keyValue.a).append(StringDecoder.decode("")).append(keyValue.b).append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * Same layout as b(List), in the map's iteration order.
     */
    public static String b(final Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append(StringDecoder.decode("")).append(entry.getValue()).append("\r\n");
        }
        return sb.toString();
    }

    static {
        // The charset is looked up by a decoded name once; Charset.forName throws here if the name
        // is unsupported.
        a = Charset.forName(StringDecoder.decode(""));
        b = new Handler(Looper.getMainLooper());
        c = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
