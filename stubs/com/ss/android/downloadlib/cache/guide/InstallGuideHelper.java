// Stand-in for the download library's install guide com.ss.android.downloadlib.cache.guide.InstallGuideHelper (not in
// the sources): opens the installer for the downloaded task.
package com.ss.android.downloadlib.cache.guide;

import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;

public final class InstallGuideHelper {
    private static final InstallGuideHelper INSTANCE = new InstallGuideHelper();

    public static InstallGuideHelper getInstance() {
        return INSTANCE;
    }

    public void openInstallGuide(DownloadInfo info) {
        if (info != null && DownloadServices.getContext() != null) {
            AppDownloadHelper.openInstaller(DownloadServices.getContext(), info.getId());
        }
    }
}
