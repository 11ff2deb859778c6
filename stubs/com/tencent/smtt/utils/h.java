package com.tencent.smtt.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Tencent X5 SDK upload cipher: AES with a key made for this process (no key is built in);
 * {@code b()} is the key in hex, which tells the receiver how to read the data.
 */
public class h {

    private static h instance;

    private final byte[] key = new byte[16];
    private final byte[] iv = new byte[16];

    private h() {
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        random.nextBytes(iv);
    }

    public static synchronized h a() {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    public String b() {
        StringBuilder sb = new StringBuilder();
        for (byte b : key) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public byte[] a(byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, iv);
    }

    public byte[] c(byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, iv);
    }

    /** Encrypts with the given Base64 IV. */
    public static byte[] a(byte[] data, String ivParameter) throws Exception {
        return a().run(Cipher.ENCRYPT_MODE, data, Base64.decode(ivParameter, Base64.DEFAULT));
    }

    /** Decrypts with the given Base64 IV. */
    public static byte[] b(byte[] data, String ivParameter) throws Exception {
        return a().run(Cipher.DECRYPT_MODE, data, Base64.decode(ivParameter, Base64.DEFAULT));
    }

    private byte[] run(int mode, byte[] data, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivBytes));
        return cipher.doFinal(data);
    }
}
