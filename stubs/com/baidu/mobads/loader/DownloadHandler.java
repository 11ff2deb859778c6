package com.baidu.mobads.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Baidu SDK loader's download handler: a downloaded engine is verified against its signed
 * checksum and moved to the download path, where the next load picks it up; anything else is deleted.
 */
class DownloadHandler extends Handler {

    private final AdContainerLoader loader;

    DownloadHandler(AdContainerLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        AdInfo entry = (AdInfo) msg.obj;
        if (entry != null && entry.isSuccess()) {
            DexJarFile jar = new DexJarFile(entry.getOutputPath(), loader.appContext, entry);
            try {
                jar.verify();
                jar.rename(AdContainerLoader.getDownloadPath());
                loader.saveVersion(String.valueOf(entry.getPrice()));
                return;
            } catch (AdContainerLoader.ContainerException e) {
                jar.delete();
            }
        }
        loader.deleteDownloadedJar();
    }
}
