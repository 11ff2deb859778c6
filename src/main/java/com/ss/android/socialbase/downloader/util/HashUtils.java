/*
 * Hex-encodes byte arrays with lowercase digits, and hashes a file's whole contents into such a
 * hex string. getFileHash streams the file in 8 KB blocks into a MessageDigest whose algorithm
 * name comes from a decoded string. It then passes the digest bytes to bytesToHex. It returns null
 * instead of throwing when the lookup, open or read fails.
 */
package com.ss.android.socialbase.downloader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * hash 工具类
 */
public class HashUtils {

    final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            throw new NullPointerException(com.longbo.wsclean.StringDecoder.decode(""));
        return bytesToHex(bytes, 0, bytes.length);
    }

    public static String bytesToHex(byte[] bytes, int off, int len) {
        if (bytes == null)
            throw new NullPointerException(com.longbo.wsclean.StringDecoder.decode(""));
        // Rejects a negative off or a range past the array. For example, off 2 and len 3 on a
        // 4-byte array give end 5, which throws.
        int end = off + len;
        if (off < 0 || end > bytes.length)
            throw new IndexOutOfBoundsException();
        char[] hex = new char[len * 2];
        int j = 0;
        for (int i = 0; i < len; i++) {
            // Masking turns a signed byte such as -1 into 255. Its high nibble 15 and low nibble
            // 15 then give "ff".
            int v = bytes[i + off] & 0xFF;
            hex[j++] = HEX_DIGITS[v >> 4];
            hex[j++] = HEX_DIGITS[v & 0xf];
        }
        return new String(hex, 0, hex.length);
    }

    public static String getFileHash(File file) {
        FileInputStream fis = null;
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(com.longbo.wsclean.StringDecoder.decode(""));
            if (digest != null) {
                fis = new FileInputStream(file);

                byte[] buffer = new byte[8 * 1024];
                int len;
                // The loop ends when read returns -1 at end of stream. Each pass feeds the digest
                // only the len bytes actually read.
                while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                    digest.update(buffer, 0, len);
                }

                byte[] result = digest.digest();
                hash = bytesToHex(result);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the stream whether hashing succeeded or threw.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when any exception was swallowed above.
        return hash;
    }
}
