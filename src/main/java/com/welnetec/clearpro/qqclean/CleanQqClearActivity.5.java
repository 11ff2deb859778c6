package com.welnetec.clearpro.qqclean;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout cleanButtonLayout;
    private TextView cleanedSizeText;

    private TextView scanPercentText;
    private ImageView arrowImage;

    private String currentPath;

    AnimationDrawable cleanAnimation;
    CleanQqDeepFragment deepFragment;
    CleanQqEasyFragment easyFragment;

    // Accumulated scanned sizes per category
    long animCurrentSize = 0;
    long audioSize = 0;
    long audioCheckedSize = 0;
    long cachedTotalSize = 0;
    long backupSize = 0;
    String defaultText = StringDecoder.decode("");
    long garbageFileSum = 0;
    long footerBytes = 0;
    private long lastCheckTime = 0;
    long deepBytesMisc = 0;
    long pendingSize = 0;
    long fileCount = 0;
    long headImageBytes = 0;

    // Checked counts and sizes
    public long checkedSizeApk;
    public long checkedCount112;
    public long cacheFileBytes;
    public long easyCacheTotal;
    public long easyCacheCount;
    public long apkBytes;
    public long apkSize;
    public long audioCleanedSize;
    public long cacheBytes;
    public long garbageFileBytes;
    public long cleanedTotalSize;

    // Lists per category
    List<CleanWxClearInfo> listType101 = new ArrayList<>();
    List<CleanWxClearInfo> audioItems = new ArrayList<>();
    List<CleanWxClearInfo> cacheFiles = new ArrayList<>();
    List<CleanWxClearInfo> apkList = new ArrayList<>();
    List<CleanWxClearInfo> documentCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> databaseList = new ArrayList<>();
    List<CleanWxClearInfo> archivedItems = new ArrayList<>();
    List<CleanWxClearInfo> archivedAll = new ArrayList<>();
    List<CleanWxClearInfo> apkFiles = new ArrayList<>();
    List<CleanWxClearInfo> allList = new ArrayList<>();
    List<CleanWxClearInfo> easyScanList = new ArrayList<>();
    List<CleanWxClearInfo> listType108 = new ArrayList<>();

    // Scan/async state
    boolean isFinishing = false;
    boolean isScanning;
    boolean cleanFinished;
    public boolean cacheScanned;
    boolean cacheScanned2;
    boolean allChecked;
    boolean apkScanned;
    public boolean cleanPending;

    ActivityHandler scanHandler;

    long minTimeCounter = Long.MAX_VALUE;

    private void handleScanResult(Message msg) {
        if (msg == null || !isFinishing) {
            return;
        }

        CleanWxClearInfo obj = (CleanWxClearInfo) msg.obj;
        if (obj == null) {
            return;
        }

        switch (obj.getType()) {
            case 101:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (cleanFinished) {
                    obj.setChecked(true);
                    audioCheckedSize += obj.getSize();
                }
                audioSize += obj.getSize();
                listType101.add(obj);
                break;
            case 102:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (isScanning) {
                    obj.setChecked(true);
                    easyCacheTotal += 1;
                    easyCacheCount += obj.getSize();
                }
                cachedTotalSize += obj.getSize();
                audioItems.add(obj);
                break;
            case 103:
                obj.setType(103);
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (allChecked) {
                    obj.setChecked(true);
                    cacheFileBytes += 1;
                    checkedSizeApk += obj.getSize();
                }
                garbageFileSum += obj.getSize();
                apkList.add(obj);
                break;
            case 104:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (apkScanned) {
                    obj.setChecked(true);
                    apkBytes += 1;
                    audioCleanedSize += obj.getSize();
                }
                footerBytes += obj.getSize();
                documentCacheItems.add(obj);
                break;
            case 105:
                obj.setType(105);
                cacheBytes += obj.getSize();
                archivedItems.add(obj);
                break;
            case 106:
                garbageFileBytes += obj.getSize();
                archivedAll.add(obj);
                break;
            case 107:
                lastCheckTime += obj.getSize();
                databaseList.add(obj);
                break;
            case 108:
                headImageBytes += obj.getSize();
                listType108.add(obj);
                break;
            case 109:
                deepBytesMisc += obj.getSize();
                apkFiles.add(obj);
                break;
            case 110:
                pendingSize += obj.getSize();
                allList.add(obj);
                break;
            case 111:
                fileCount += obj.getSize();
                easyScanList.add(obj);
                break;
            case 112:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (cacheScanned2) {
                    obj.setChecked(true);
                    checkedCount112 += 1;
                    apkSize += obj.getSize();
                }
                backupSize += obj.getSize();
                cacheFiles.add(obj);
                break;
        }

        // Notify the fragments about the updated type
        if (easyFragment != null && easyFragment.isAdded()) {
            easyFragment.setItemChecked(obj.getType(), false);
        }
        if (deepFragment != null && deepFragment.isAdded()) {
            deepFragment.setItemChecked(obj.getType(), false);
        }
    }

    private void sortAllLists() {
        setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
    }

    private void showCleanList(List<CleanWxClearInfo> list) {
        try {
            // Newest first; checked items get descending times from a high counter so they sort ahead
            Collections.sort(list, new Comparator<CleanWxClearInfo>() {
                public int compare(CleanWxClearInfo e1, CleanWxClearInfo e2) {
                    return compareByTime(e1, e2);
                }

                public int compareByTime(CleanWxClearInfo info1, CleanWxClearInfo info2) {
                    long time1 = info1.getTime();
                    long time2 = info2.getTime();

                    if (info2.isChecked()) {
                        time2 = minTimeCounter;
                        minTimeCounter--;
                    }
                    if (info1.isChecked()) {
                        time1 = minTimeCounter;
                        minTimeCounter--;
                    }

                    if (time1 < time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    // -----------------------------------------------------------------------
    // Clean finished callback
    // -----------------------------------------------------------------------

    private void onCleanFinished() {
        if (cleanAnimation != null) {
            cleanAnimation.stop();
        }
        arrowImage.setVisibility(View.GONE);
        cleanButtonLayout.setEnabled(true);

        refreshCleanItems();
        cacheScanned = true;

        if (cleanPending && cacheScanned) {
            if (animCurrentSize > 0) {
                PreferenceHelper.getInstance().putLong(
                        StringDecoder.decode(""),
                        animCurrentSize + lastCheckTime + (garbageFileBytes + cacheBytes) + fileCount + deepBytesMisc + pendingSize + headImageBytes
                );
            } else {
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
            }
        }

        if (animCurrentSize <= 0 && !StringDecoder.decode("").equals(currentPath) && !StringDecoder.decode("").equals(currentPath)) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            scanHandler.sendEmptyMessageDelayed(4, 500L);
        }
    }
}
