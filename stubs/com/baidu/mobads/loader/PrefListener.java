package com.baidu.mobads.loader;

import android.content.SharedPreferences;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/** Stand-in for the Baidu SDK engine downloader's preference watcher: logs each change of the saved entry. */
class PrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final FileDownloader2 downloader;

    PrefListener(FileDownloader2 downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d("FileDownloader2", downloader, key);
    }
}
