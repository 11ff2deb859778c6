// Stand-in for the download library's ad session lookup com.ss.android.downloadlib.rom.RedPacketOverlay (so named in
// the sources, not in them): the session and the download record of an ad by its id; no ad session is opened here.
package com.ss.android.downloadlib.rom;

import com.ss.android.downloadad.api.info.DownloadInfo;
import com.ss.android.downloadad.api.session.FloatAdSession;

public final class RedPacketOverlay {
    private RedPacketOverlay() {
    }

    public static FloatAdSession findSession(long adId) {
        return null;
    }

    public static DownloadInfo getDownloadInfo(long adId) {
        return null;
    }
}
