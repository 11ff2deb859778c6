// Stand-in for the download engine's entry built by DownloadComponents.createBuilder(),
// com.ss.android.socialbase.downloader.downloader.DownloadConfig (not in the sources): building it sets the engine
// up with the components, as DownloadServices.init expects.
package com.ss.android.socialbase.downloader.downloader;

public class DownloadConfig {
    public DownloadConfig(DownloadComponents components) {
        DownloadServices.init(components);
    }
}
