package com.bytedance.sdk.openadsdk.net.util;

import com.longbo.wsclean.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    private static final MessageDigest digest = createDigest();

    private static final char[] HEX_DIGITS =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B','C', 'D', 'E', 'F' };

    // private
    private HashUtils() { }

    private static MessageDigest createDigest() {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance(StringDecoder.decode(""));
        } catch (NoSuchAlgorithmException ignored) {}
        return m;
    }

    /**
     * 计算字符串的摘要值
     * @param strValue String
     * @return 摘要的16进制字符串，摘要算法不可用时返回空字符串
     */
    public static String hashString(String strValue) {
        if (digest == null) return "";

        byte[] targetValues = strValue.getBytes(Charsets.DEFAULT_CHARSET);
        byte[] hashValues;

        synchronized (HashUtils.class) {
            hashValues = digest.digest(targetValues);
        }
        return bytesToHex(hashValues);
    }

    /**
     * 字节数组转16进制字符串
     * @param bytes byte[]
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;

        char[] buf = new char[bytes.length << 1];
        int idx = 0;

        for (byte b : bytes) {
            buf[idx++] = HEX_DIGITS[(b & 0xf0) >> 4];
            buf[idx++] = HEX_DIGITS[b & 0x0f];
        }

        return new String(buf);
    }
}
