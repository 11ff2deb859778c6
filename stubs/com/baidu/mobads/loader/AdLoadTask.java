package com.baidu.mobads.loader;

import com.baidu.mobads.openad.c.Event;
import com.baidu.mobads.openad.d.HttpSender;
import com.baidu.mobads.openad.d.RequestConfig;

/**
 * Stand-in for the Baidu SDK loader's update check: asks the remote config for the newest engine and hands the
 * answer to {@link ConfigVersionListener}, measured against the newest engine already on the device.
 */
class AdLoadTask implements Runnable {

    final DelayedCallback params;

    AdLoadTask(DelayedCallback params) {
        this.params = params;
    }

    @Override
    public void run() {
        AdContainerLoader loader = params.container;
        double threshold = AdContainerLoader.getMaxVersion(loader.appContext);
        synchronized (loader) {
            loader.releaseAdLoader();
            loader.openAd = new HttpSender();
            loader.openAd.addEventListener(Event.COMPLETE, new ConfigVersionListener(this, threshold));
            loader.openAd.send(new RequestConfig(AdContainerLoader.remoteUrl, null));
        }
    }
}
