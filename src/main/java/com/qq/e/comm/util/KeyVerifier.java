/*
 * Checks a signature string against an MD5 digest using a public key that is loaded once, when the
 * singleton is first requested. The constructor decodes and parses the key and records success in
 * keyLoaded. verify hashes the params and hands off to verifyHash, which decrypts the Base64
 * signature with the public key and compares the plain text with the digest. Any failure along the
 * way, whether in loading the key, decoding or decrypting, ends in a false result rather than an
 * exception.
 */
package com.qq.e.comm.util;

import android.util.Base64;

import com.longbo.wsclean.StringDecoder;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class KeyVerifier {
    /**
     * 静态内部类持有单例
     */
    static final class SingletonHolder {
        public static final KeyVerifier instance = new KeyVerifier();
    }

    /**
     * Set once in the constructor; when false, verifyHash returns false for every input without
     * trying to decrypt.
     */
    private final boolean keyLoaded;
    private PublicKey publicKey;

    private KeyVerifier() {
        boolean loaded;
        try {
            // Any Throwable from decoding or parsing is swallowed here, leaving publicKey null and
            // keyLoaded false.
            publicKey = parsePublicKey(StringDecoder.decode(""));
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
        keyLoaded = loaded;
    }

    public static KeyVerifier getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 加载公钥实例
     */
    private static PublicKey parsePublicKey(String publicKeyString) throws Exception {
        // Only these three exception types are rewrapped as a plain Exception; others, such as
        // IllegalArgumentException from Base64.decode, propagate unchanged to the constructor's
        // catch.
        try {
            byte[] buffer = Base64.decode(publicKeyString, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(StringDecoder.decode(""));
        } catch (InvalidKeySpecException ie) {
            throw new Exception(StringDecoder.decode(""));
        } catch (NullPointerException ne) {
            throw new Exception(StringDecoder.decode(""));
        }
    }

    /**
     * Returns null if no key is loaded or if decoding, decryption or charset conversion fails;
     * failures are logged, not thrown.
     */
    private String decrypt(String task) {
        if (publicKey != null) {
            byte[] paramsBytes = Base64.decode(task, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] buffer = cipher.doFinal(paramsBytes);
                // Surrounding whitespace is trimmed so that it does not break the equals
                // comparison in verifyHash.
                return new String(buffer, StringDecoder.decode("")).trim();
            } catch (Throwable e) {
                GDTLogger.e(StringDecoder.decode(""), e);
            }
        }
        return null;
    }

    public final boolean verify(String sign, String params) {
        String md5 = Md5Util.encode(params);
        return verifyHash(sign, md5);
    }

    /**
     * 检查本地参数是否正确
     */
    public final boolean verifyHash(String sign, String md5) {
        // A null or empty digest is rejected before any decryption is attempted.
        if (StringUtil.isEmpty(md5)) {
            return false;
        }
        if (keyLoaded) {
            String dec = decrypt(sign);
            // equals with a null dec is false, so a failed decryption always fails verification.
            boolean r = md5.equals(dec);
            GDTLogger.d(new StringBuilder(StringDecoder.decode("")).append(r)
                    .append(StringDecoder.decode("")).append(md5).append(StringDecoder.decode("")).append(dec)
                    .toString());
            return r;
        }
        return false;
    }
}
