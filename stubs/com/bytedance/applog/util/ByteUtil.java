package com.bytedance.applog.util;

/** Stand-in for the event-log SDK byte helper (applog build): lower-case hex of the bytes. */
public class ByteUtil {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
