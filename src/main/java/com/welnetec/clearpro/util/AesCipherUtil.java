/*
 * Decrypts Base64-encoded ciphertext with a javax.crypto Cipher and returns the plaintext as a
 * String, or null on any failure. decrypt builds its key by upper-casing and joining three string
 * resources of the application, while decryptWithKey takes the key from the caller and requires
 * exactly 32 characters. Both run the cipher in decrypt mode and print exceptions to standard
 * output instead of throwing.
 */
package com.welnetec.clearpro.util;

import android.util.Base64;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    private static final String placeholder = StringDecoder.decode("");


    public static String decrypt(String str) {
        String str2 = null;
        try {
            // Key bytes come from the resources in the order key9, key12, key11, each upper-cased;
            // changing any resource, its case or the order yields a different key.
            SecretKeySpec secretKeySpec = new SecretKeySpec((CleanAppApplication.getAppInstance().getString(R.string.clean_db_encrypt_key9).toUpperCase() + CleanAppApplication.getAppInstance().getString(R.string.clean_db_encrypt_key12).toUpperCase() + CleanAppApplication.getAppInstance().getString(R.string.clean_db_encrypt_key11).toUpperCase()).getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(""));
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec);
            try {
                // Base64 flag 0 is Base64.DEFAULT; a wrong key or bad padding lands in the catch
                // and leaves the result null.
                str2 = new String(instance.doFinal(Base64.decode(str, 0)), StringDecoder.decode(""));
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } catch (Exception e2) {
            System.out.println(e2.toString());
        }
        return str2;
    }

    public static String decryptWithKey(String str, String str2) {
        String str3 = null;
        if (!StringUtils.isEmpty(str) && !StringUtils.isEmpty(str2)) {
            // A key whose length is not exactly 32 characters is rejected before the cipher is
            // built, so null is returned.
            if (str.length() != 32) {
                System.out.print(StringDecoder.decode(""));
            } else {
                try {
                    SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
                    Cipher instance = Cipher.getInstance(StringDecoder.decode(""));
                    instance.init(2, secretKeySpec);
                    str3 = new String(instance.doFinal(Base64.decode(str2, 0)), StringDecoder.decode(""));
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        } else {
            try {
                System.out.print(StringDecoder.decode(""));
            } catch (Exception e2) {
                System.out.println(e2.toString());
            }
        }
        return str3;
    }
}
