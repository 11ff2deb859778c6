package com.baidu.mobads.interfaces.utils;

/** Stand-in for the Baidu SDK common-helper interface. */
public interface IXAdCommonUtils {
    String encodeURIComponent(String text);

    String getMD5(String text);

    String getTextEncoder(String text);

    android.graphics.Rect getScreenRect(android.content.Context context);
}
