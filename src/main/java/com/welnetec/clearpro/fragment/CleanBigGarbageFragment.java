package com.welnetec.clearpro.fragment;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.RoundProgress;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    static class CleanHandler extends Handler {
        WeakReference<CleanBigGarbageFragment> fragmentRef;

        private CleanHandler(CleanBigGarbageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleScanMessage(msg);
            }
        }
    }

    public static long scanCounter = 1L;
    public static long scanTimestamp = 0L;
    private CleanBigGarbageItemInfo bigFileInfo;
    private CleanBigGarbageItemInfo videoInfo;
    private CleanBigGarbageItemInfo imageInfo;
    private CleanBigGarbageItemInfo qqItem;
    private RelativeLayout scanningLayout;
    private RoundProgress progressView;
    private boolean needsRefresh;
    private TextView percentText;
    private CleanBigGarbageItemInfo musicInfo;
    private CleanBigGarbageItemInfo apkInfo;
    private RelativeLayout allFilesLayout;
    private CleanBigGarbageItemInfo audioInfo;
    List<String> scanPaths;
    ArrayList<CleanBigGarbageItemInfo> garbageItems;
    CleanBigGarbageAdapter adapter;
    private RelativeLayout recentFilesLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RelativeLayout bannerContainer;
    private CleanBigGarbageItemInfo documentInfo;
    private RelativeLayout contentLayout;
    private long filesTotalBytes = 0;
    private long videoTotalBytes = 0;
    private long musicTotalBytes = 0;
    private long videoCount = 0;
    private long musicCount = 0;
    private long audioCount = 0;
    private long apkCount = 0;
    private long documentCount = 0;
    private long musicSize = 0;
    private long fileSize = 0;
    private long videoSize = 0;
    private long bytesFound = 0;
    private long cachedGrowth = 0;
    private long audioSize = 0;
    private long documentSize = 0;
    private long apkSize = 0;
    private long qqCacheSize = 0;
    private long otherSize = 0;
    private long cacheSize = 0;
    CleanHandler handler = new CleanHandler(this);
    boolean isFirstLoad = true;

    @Override
    public int getContentViewId() {
        needsRefresh = true;
        return R.layout.fragment_file_big_garbage;
    }

    public void startScan() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                cachedGrowth = 0;
                audioSize = 0;
                documentSize = 0;
                apkSize = 0;
                qqCacheSize = 0;
                otherSize = 0;
                cacheSize = 0;
                File file = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
                if (file.exists()) {
                    ArrayList<WxAndQqScanPathInfo> fileScanPathInfos = new ArrayList<WxAndQqScanPathInfo>();
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(107, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(105, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(106, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(109, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(110, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(111, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(108, StringDecoder.decode("")));

                    // Folder names of 5 to 16 characters that match the pattern
                    List<String> dirNames = new ArrayList<String>();
                    Pattern p = Pattern.compile(StringDecoder.decode(""));
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            if (!TextUtils.isEmpty(f.getName()) && f.getName().length() >= 5 && f.getName().length() <= 16 && p.matcher(f.getName()).matches()) {
                                dirNames.add(f.getName());
                            }
                        }
                    }

                    // Expand every path holding the placeholder into one path per matched folder
                    for (int i = 0; i < fileScanPathInfos.size(); i++) {
                        if (fileScanPathInfos.get(i).getFilePath().contains(StringDecoder.decode(""))) {
                            for (String dirName : dirNames) {
                                String path = fileScanPathInfos.get(i).getFilePath().replace(StringDecoder.decode(""), dirName);
                                fileScanPathInfos.add(new WxAndQqScanPathInfo(fileScanPathInfos.get(i).getType(), path));
                            }
                            fileScanPathInfos.remove(i);
                            i--;
                        }
                    }
                    for (int i = 0; i < fileScanPathInfos.size(); i++) {
                        scanTypedFileSizes(new File(Environment.getExternalStorageDirectory() + fileScanPathInfos.get(i).getFilePath()), 8, fileScanPathInfos.get(i));
                    }
                }
                qqItem.setScanFinish(true);
                qqItem.setTotalSize(cachedGrowth + audioSize + documentSize + apkSize + qqCacheSize + otherSize + cacheSize);
                // Sizes are logged in megabytes
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (cachedGrowth >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (audioSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (documentSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (apkSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (qqCacheSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (otherSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (cacheSize >> 20));
                if (qqItem.getLastSize() == -1L || qqItem.getTotalSize() < qqItem.getLastSize()) {
                    qqItem.setLastSize(qqItem.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), qqItem.getTotalSize());
                }
                handler.sendEmptyMessage(8);
            }
        });
    }
}
