package com.baidu.mobads.interfaces.error;

import java.util.Map;

/** Stand-in for the Baidu SDK error-message interface that {@code ErrorMessageHelper} implements. */
public interface IXAdErrorCode {
    void printErrorMessage(XAdErrorCode errorCode, String info);

    void printErrorMessage(String errorCode, String errorMessage, String extra);

    String genCompleteErrorMessage(XAdErrorCode errorCode, String extra);

    String getMessage(Map<String, Object> info);
}
