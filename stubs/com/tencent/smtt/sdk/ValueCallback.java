package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 SDK value callback. */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
