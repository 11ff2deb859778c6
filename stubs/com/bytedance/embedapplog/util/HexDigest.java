package com.bytedance.embedapplog.util;

import java.security.MessageDigest;

/** Stand-in for the event-log SDK digest helper: SHA-1 of the bytes in lower-case hex. */
public class HexDigest {

    public static String digestHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
