/*
 * getResult joins code with ":" plus message only on success, e.g. "200:ok", or gives "500" on
 * failure.
 */
package com.welvarix.sys.upload;

/**
 * The outcome of the last device upload.
 */
public class UploadState {

    public static int sdkVersion = 1;

    public static boolean success;

    public static String message;

    public static int code;

    public static String getResult() {
        return code + (success ? ":" + message : "");
    }
}
