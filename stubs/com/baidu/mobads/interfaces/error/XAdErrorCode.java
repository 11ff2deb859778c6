package com.baidu.mobads.interfaces.error;

/** Stand-in for the Baidu SDK error codes: a number and a message each. */
public enum XAdErrorCode {
    REQUEST_PARAM_ERROR(1010, "request parameter error");

    private final int code;
    private final String message;

    XAdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
