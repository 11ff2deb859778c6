// Stand-in for the download engine's default id generator com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7
// (not in the sources): the same url and save path always give the same id; 0 stands for "no id".
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadInfo;

public class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7 implements DownloadInfo {
    @Override
    public int compare(String url, String savePath) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String key = TextUtils.isEmpty(savePath) ? url : url + "/" + savePath;
        int id = key.hashCode();
        return id != 0 ? id : 1;
    }
}
