// Stand-in for the host app's identity that com.ss.android.downloadlib.cache.DownloadSettings.getAppInfo() hands out
// (its type is not named in the sources): the app id the stats report signs.
package com.ss.android.downloadlib.cache;

public class AppInfo {
    public String kid;
}
