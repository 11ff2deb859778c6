/*
 * Runs an AdContainerLoader load request and then always writes the loader's version tag to its
 * preferences. The request runs under a lock on the AdContainerLoader class, so only one load of
 * this kind runs at a time across all instances. Any failure is logged and turned into a false
 * notification to the handler.
 */
package com.baidu.mobads.loader;

import android.content.SharedPreferences;
import android.os.Handler;

import com.longbo.wsclean.StringDecoder;

class PreferenceSaveTask implements Runnable {
    final AdContainerLoader loader;
    final AdContainerLoader.LoadListener task;
    final Handler handler;

    PreferenceSaveTask(AdContainerLoader loader, AdContainerLoader.LoadListener task, Handler handler) {
        this.loader = loader;
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            // The lock is on the class, not on the loader instance, so it also serializes requests
            // made by separate loaders.
            synchronized (AdContainerLoader.class) {
                this.loader.requestLoad(this.task, this.handler);
            }
        } catch (Throwable e) {
            String errorStack = new StringBuilder().append(StringDecoder.decode("")).append(e.toString()).toString();
            this.loader.logger.e(StringDecoder.decode(""), errorStack);
            this.loader.notifyHandler(false);
        }finally {
            // Runs in finally, so the version tag is written whether the load succeeded or failed.
            // A failure while writing is only logged.
            try {
                SharedPreferences.Editor editor = this.loader.getPrefs().edit();
                editor.putString(StringDecoder.decode(""), this.loader.getVersionTag());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            } catch (Throwable e2) {
                this.loader.logger.e(StringDecoder.decode(""), e2);
            }
        }
    }
}
