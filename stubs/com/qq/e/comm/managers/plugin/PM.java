package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.e.comm.pi.POFactory;

import java.util.concurrent.Executors;

/**
 * Stand-in for the GDT plugin manager. No ad plugin is bundled here, so asking for the
 * plugin's factory fails with {@link c}; updates go to {@link PluginUpdater}.
 */
public class PM {

    private final PluginUpdater updater;

    public PM(Context context) {
        this.updater = new PluginUpdater(context, Executors.newSingleThreadExecutor());
    }

    public POFactory getPOFactory() throws c {
        throw new c("ad plugin not loaded");
    }

    public String getLocalSig() {
        return null;
    }

    public int getPluginVersion() {
        return 0;
    }

    public void update(String url, String sig) {
        updater.download(sig, url);
    }

    public interface Callbacks {
        interface PluginUpdateListener {
            void onUpdated();

            void onFailed();
        }
    }
}
