/*
 * Handles the result event of a configuration or version request for an ad loader container and
 * decides whether to start an update. It first releases the container's loader. It then reads the
 * offered version from the event data and compares it with the running SDK version and with a
 * version saved in preferences. It starts an update only when the offer passes every check.
 * Otherwise, if the container's skipDelay flag is still set, it clears the flag and notifies
 * listeners of failure.
 */
package com.baidu.mobads.loader;

import android.util.Log;

import com.baidu.mobads.constants.XAdSDKProxyVersion;
import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;
import com.longbo.wsclean.StringDecoder;

class ConfigVersionListener implements IOAdEventListener {
    final AdLoadTask manager;
    final double threshold;

    ConfigVersionListener(AdLoadTask manager, double threshold) {
        this.manager = manager;
        this.threshold = threshold;
    }

    @Override
    public void run(IOAdEvent event) {
        // The loader is released before the event type is checked, so it happens for every event,
        // including ones that lead to no update.
        this.manager.params.container.releaseAdLoader();
        if (StringDecoder.decode("").equals(event.getType())) {
            // The new AdInfo is stored on the container as updateTask, so later container steps
            // such as startUpdate work on the same object.
            this.manager.params.container.updateTask = new AdInfo((String) event.getData().get(StringDecoder.decode("")));
            double sdkVersion = XAdSDKProxyVersion.getVersion();
            float savedVersion = this.manager.params.container.getPrefs().getFloat(StringDecoder.decode(""), 0.0f);
            // Matches when the offered price equals the version saved earlier, which blocks
            // re-applying a version that is already recorded.
            Boolean sameVersion = ((float) this.manager.params.container.updateTask.getPrice()) == savedVersion;
            // The offer must be at least the SDK version and share its whole-number part: SDK 8.3
            // with offer 8.5 gives 8 == 8 and passes, while offer 9.0 fails on 8 != 9.
            Boolean versionEnable = (sdkVersion <= this.manager.params.container.updateTask.getPrice()) && (Math.floor(sdkVersion) == Math.floor(this.manager.params.container.updateTask.getPrice()));
            Log.i(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(savedVersion).append(StringDecoder.decode("")).append(sameVersion).append(StringDecoder.decode("")).append(versionEnable).toString());
            // Offers at or below the threshold given at construction are refused without running
            // the validity and version checks.
            if (threshold < this.manager.params.container.updateTask.getPrice()) {
                if (this.manager.params.container.updateTask != null && this.manager.params.container.updateTask.isValid() && versionEnable && !sameVersion) {
                    this.manager.params.container.startUpdate(this.manager.params.container.updateTask);
                } else {
                    // Clearing skipDelay first means each of the three failure paths notifies
                    // listeners at most once, until the flag is set again.
                    if (this.manager.params.container.skipDelay) {
                        this.manager.params.container.skipDelay = false;
                        this.manager.params.container.notifyListeners(false, StringDecoder.decode(""));
                    }
                }
            } else {
                if (this.manager.params.container.skipDelay) {
                    this.manager.params.container.skipDelay = false;
                    this.manager.params.container.notifyListeners(false, StringDecoder.decode(""));
                }
            }
        } else {
            if (this.manager.params.container.skipDelay) {
                this.manager.params.container.skipDelay = false;
                this.manager.params.container.notifyListeners(false, StringDecoder.decode(""));
            }
        }
    }
}
