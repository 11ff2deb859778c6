/*
 * Collects static helpers shared across the app: a type-aware emptiness test, the installed
 * version name, Base64 and URL encoding, string reversal, and a message digest written as
 * lowercase hex. isEmpty is the common guard, and reverse and toHex call it before they touch
 * their input. Platform exceptions are printed and swallowed, so each helper falls back to a
 * default value instead of throwing.
 */
package com.mirezo.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.longbo.wsclean.StringDecoder;

public class CommonUtil {

    /**
     * Null always counts as empty. Strings and other char sequences are empty at length zero or
     * when they equal StringDecoder.decode(""). Lists, maps and sets are empty at size zero, and
     * arrays of any element type are checked through reflection.
     */
    public static <T> boolean isEmpty(T obj) {
        boolean empty = true;

        if (obj != null) {
            if (obj instanceof String) {
                empty = ((String) obj).length() == 0 || ((String) obj).equals(StringDecoder.decode(""));
            } else if (obj instanceof CharSequence) {
                empty = ((CharSequence) obj).length() == 0 || obj.toString().equals(StringDecoder.decode(""));
            } else if (obj instanceof List) {
                empty = ((List) obj).size() == 0;
            } else if (obj instanceof Map) {
                empty = ((Map) obj).size() == 0;
            } else if (obj instanceof Set) {
                empty = ((Set) obj).size() == 0;
            } else if (obj.getClass().isArray()) {
                empty = Array.getLength(obj) == 0;
            } else {
                // For any other type the result rests on that object's equals accepting the string
                // literal "".
                empty = obj.equals("");
            }
        }

        return empty;
    }


    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, the result is whatever StringDecoder.decode returns
            // here, and the stack trace is printed.
            versionName = StringDecoder.decode("");
            e.printStackTrace();
        }

        return versionName;
    }

    public static String encodeBase64(String content) {
        // Takes the bytes in the platform default charset and uses NO_WRAP, so the output has no
        // line breaks. A null input stays null.
        return content == null ? null : Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    public static String reverse(String str) {
        // Null, empty and one-character strings come back as they are.
        if (isEmpty(str) || str.length() == 1) {
            return str;
        }

        char[] chars = str.toCharArray();

        // Swaps from both ends toward the middle. With "abcd" the pairs (0,3) and (1,2) swap to
        // give "dcba". With an odd length the middle char stays in place.
        for (int i = 0, j = chars.length - 1; i < j; i++, j--) {
            char tmp = chars[i];
            chars[i] = chars[j];
            chars[j] = tmp;
        }

        return new String(chars);
    }

    public static String digest(String orgInput) {
        String output = orgInput;

        try {
            // The algorithm name comes from StringDecoder. If the platform has no such algorithm,
            // the input is returned undigested.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] data = orgInput.getBytes();
            digest.update(data, 0, data.length);
            byte[] digests = digest.digest();
            output = toHex(digests);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static String toHex(byte[] b) {
        return toHex(b, false);
    }

    /**
     * Returns null for a null or empty array. The colon separator is never produced from the shown
     * code, because the public overload always passes false.
     */
    private static String toHex(byte[] b, boolean separate) {
        String ret = null;

        if (!isEmpty(b)) {
            char hex[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < b.length; i++) {
                if (separate && i > 0) {
                    stringBuilder.append(':');
                }
                // Masking after the shift undoes sign extension. Byte 0xAB is -85, and -85 >> 4 is
                // -6. Then -6 & 0xf is 10, which gives 'a', and -85 & 0xf is 11, which gives 'b'.
                stringBuilder.append(hex[(b[i] >> 4) & 0xf]).append(hex[b[i] & 0xf]);
            }

            ret = stringBuilder.toString();
        }

        return ret;
    }

    public static String urlEncode(String content) {
        String encode = content;
        try {
            // The charset name comes from StringDecoder. If the platform rejects it, the input is
            // returned unencoded.
            encode = URLEncoder.encode(encode, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }


}
