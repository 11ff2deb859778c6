package com.baidu.mobad.feeds;

/** Stand-in for the Baidu native ad error kinds. */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
