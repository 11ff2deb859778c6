package com.taobao.agoo;

/** Stand-in for the agoo push registration callback, told the device token. */
public abstract class IRegister extends ICallback {

    public abstract void onSuccess(String deviceToken);

    @Override
    public void onSuccess() {
    }
}
