// Stand-in for the download library's open/launch failure com.ss.android.downloadlib.cache.exception.DownloadException
// (not in the sources).
package com.ss.android.downloadlib.cache.exception;

public class DownloadException extends Exception {
    private final int code;
    private final int subCode;
    private final String info;

    public DownloadException(int code) {
        this(code, 0, null);
    }

    public DownloadException(int code, int subCode, String info) {
        super("code=" + code + " subCode=" + subCode + (info == null ? "" : " " + info));
        this.code = code;
        this.subCode = subCode;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return info;
    }
}
