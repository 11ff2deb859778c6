package com.bytedance.applog.util;

/**
 * Stand-in for the event-log SDK's native payload encryptor (applog build), which this build does not
 * carry; the SDK here never asks for encryption (AppLog.getEncryptAndCompress() is false).
 */
public class TTEncryptUtils {

    public static byte[] encrypt(byte[] data, int length) {
        throw new UnsupportedOperationException("payload encryptor not available");
    }

    public static byte[] decrypt(byte[] data, int length) {
        throw new UnsupportedOperationException("payload encryptor not available");
    }
}
