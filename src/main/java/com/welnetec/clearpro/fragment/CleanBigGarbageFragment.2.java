package com.welnetec.clearpro.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;

import java.io.File;
import java.util.List;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    private long documentSize2 = 0;
    private RelativeLayout bannerContainer;
    public static long cleanTypeId = 1L;
    public static long cleanTotalSize = 0;


    // Recursively adds the sizes of the matching files under the given path to documentSize2.
    public void scanDirectory(String path) {
        File file = new File(path);

        File[] cacheDir;
        if (file.exists()) {
            cacheDir = file.listFiles();
        } else {
            cacheDir = null;
        }
        if ((cacheDir != null) && (cacheDir.length > 0)) {
            for (File files : cacheDir) {
                if (files != null) {
                    if (files.isDirectory()) {
                        scanDirectory(files.getAbsolutePath());
                    } else {
                        if (files.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || files.getAbsolutePath().toLowerCase().endsWith(
                                StringDecoder.decode("")
                        )) {
                            documentSize2 = documentSize2 + files.length();
                        }
                    }
                }
            }
        }
    }


    public long getTotalGarbageSize() {
        long cacheSize = 0;
        try {
            List<ApkInfo> list = ActionThrottle.getUserApps(getActivity());
            final List<SecondlevelGarbageInfo> caches = new GarbageScanner(CleanAppApplication.getAppInstance()).scanAppCaches(-1);
            if (list == null) {
                return 0;
            }


            if (caches != null && caches.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < caches.size(); j++) {
                        if (list.get(i).getPackName().equals(caches.get(j).getPackageName())) {
                            list.get(i).setDownCount(caches.get(j).getGarbageSize());
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                long allSize = (long) list.get(i).getSize();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + list.get(i).getAppName()
                        + StringDecoder.decode("") + (allSize >> 20) + StringDecoder.decode("") + (
                        list.get(i).getDownCount() >> 20));
                cacheSize = list.get(i).getDownCount() + (allSize + cacheSize);
            }
        } catch (Exception ex) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), ex);
        }
        return cacheSize;
    }


    @Override
    public void initData() {
        loadAd(StringConstants.BANNER_AD_ID, bannerContainer);
        TtAdManager.loadInteractionAd(getActivity(), StringConstants.INTERACTION_AD_ID);
    }


}
