package com.taobao.agoo;

/** Stand-in for the agoo push request callback. */
public abstract class ICallback {

    public String extra;

    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMessage);
}
