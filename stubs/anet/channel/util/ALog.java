package anet.channel.util;

import android.util.Log;

/** Stand-in for the Alibaba network SDK logger: tag, message, session id and key/value pairs. */
public class ALog {

    private static String format(String msg, String sessionId, Object... kv) {
        StringBuilder sb = new StringBuilder();
        if (sessionId != null) {
            sb.append('[').append(sessionId).append("] ");
        }
        sb.append(msg);
        if (kv != null) {
            for (Object o : kv) {
                sb.append(' ').append(o);
            }
        }
        return sb.toString();
    }

    public static void i(String tag, String msg, String sessionId, Object... kv) {
        Log.i(tag, format(msg, sessionId, kv));
    }

    public static void e(String tag, String msg, String sessionId, Throwable t, Object... kv) {
        Log.e(tag, format(msg, sessionId, kv), t);
    }

    public static void w(String tag, String msg, String sessionId, Object... kv) {
        Log.w(tag, format(msg, sessionId, kv));
    }
}
