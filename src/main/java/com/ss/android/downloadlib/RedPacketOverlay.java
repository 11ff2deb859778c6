/*
 * Implements a chainable QueryBuilder. Each visit overload passes its argument straight to
 * DownloadSettings.put and returns the same instance. This lets callers register several
 * configuration objects and an SDK key string in one chained expression, all stored in the shared
 * static settings.
 */
package com.ss.android.downloadlib;

import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.download.api.config.SettingsSource;
import com.ss.android.download.api.model.DownloadOptions;

/**
 * Package-private and without fields, so only this package can create it and any two instances
 * behave identically.
 */
class RedPacketOverlay implements com.ss.android.download.api.QueryBuilder {

    @Override
    public com.ss.android.download.api.QueryBuilder visit(com.ss.android.download.api.config.RelativeLayout tracker) {
        DownloadSettings.put(tracker);
        // Returning this instead of a new builder means every chained call writes into the same
        // global settings.
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(com.ss.android.download.api.config.RefreshPacket record) {
        DownloadSettings.put(record);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(SettingsSource setting) {
        DownloadSettings.put(setting);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(com.ss.android.download.api.config.PacketRain sprite) {
        DownloadSettings.put(sprite);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(com.ss.android.download.api.config.RainOption rain) {
        DownloadSettings.put(rain);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(DownloadOptions options) {
        DownloadSettings.put(options);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(String sdkKey) {
        // A String argument always resolves to this overload, so the key goes through the same put
        // path as the config objects.
        DownloadSettings.put(sdkKey);
        return this;
    }

    @Override
    public com.ss.android.download.api.QueryBuilder visit(com.ss.android.download.api.config.GiftView value) {
        DownloadSettings.put(value);
        return this;
    }
}
