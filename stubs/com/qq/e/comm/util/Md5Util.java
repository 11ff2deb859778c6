package com.qq.e.comm.util;

import java.security.MessageDigest;

/** Stand-in for the GDT SDK MD5 helper. */
public class Md5Util {

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return byteArrayToHexString(digest.digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
