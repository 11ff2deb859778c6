package com.baidu.mobads.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/** Stand-in for the Baidu SDK loader's default result handler: logs the load result on the main thread. */
class MainThreadHandler extends Handler {

    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d("AdContainerLoader", "load result", msg.getData());
    }
}
