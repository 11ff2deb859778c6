package com.welnetec.clearpro.qqclean;


import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.TaskExecutor;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * QQ深度清理
 */
public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {

    public long backupSize;
    public long easyCacheCount;
    public long apkSize;
    public long cachedTotalSize;
    ActivityHandler scanHandler;
    public boolean cleanPending;
    public boolean cacheScanned;
    public long garbageCacheCount;
    public long deepBytesMisc;
    public long fileBytes;
    public long otherBytes;
    public long emojiBytes;
    public long headImageSize;
    public long garbageFileBytes;
    public long pendingSize;
    public long cacheBytes;
    public long lastCheckTime;
    public long headImageTime;
    public long qqVideoBytes;
    public long audioCleanedSize;
    boolean cacheScanned2;
    public long garbageFileSum;
    boolean allChecked;
    public long checkedSizeApk;
    public long footerBytes;
    public long headImageBytes;
    public long logBytes;
    public long selectedFileCount;
    public long fileCount;
    private String currentPath;
    private TextView scanPercentText;
    private TextView cleanedSizeText;
    private TextView cleanButtonLabel;
    private Fragment currentFragment;
    private TextView resultText;
    private FrameLayout animContainer;

    boolean isFinishing = false;

    long animCurrentSize = 0L;

    long easyCacheTotal = 0L;

    long checkedCount112 = 0L;

    String defaultText = StringDecoder.decode("");

    long cacheFileBytes = 0L;

    String footerText = StringDecoder.decode("");

    long footerSize = 0L;

    private long audioSize2 = 0L;

    long garbageCacheTime = 0L;

    long qqFileSize = 0L;

    long dbBytes = 0L;

    long selectedCount = 0L;


    /**
     * 返回键：动画区域可见时先关闭当前页面
     */
    @Override
    public boolean onKeyDown(int type, KeyEvent event) {
        boolean onKeyDown;
        if (type == 4) {
            if (!StringDecoder.decode("").equals(currentPath)
                    && !StringDecoder.decode("").equals(currentPath)) {
                if (animContainer.getVisibility() != 0) {
                    onKeyDown = super.onKeyDown(type, event);
                } else {
                    showFragment(currentFragment);
                    if (cacheScanned && cleanPending) {
                        refreshCleanItems();
                    }
                    onKeyDown = true;
                }
            } else {
                onKeyDown = super.onKeyDown(type, event);
            }
        } else {
            onKeyDown = super.onKeyDown(type, event);
        }
        return onKeyDown;
    }

    /**
     * 记录对应类型的大小，该类型选中时刷新显示
     */
    public void updateTotalSizes(int totalSizeType, long totalSize) {
        switch (totalSizeType) {
            case 102:
                cachedTotalSize = totalSize;
                break;
            case 103:
                garbageFileSum = totalSize;
                break;
            case 104:
                footerBytes = totalSize;
                break;
            case 105:
                cacheBytes = totalSize;
                break;
            case 106:
                garbageFileBytes = totalSize;
                break;
            case 107:
                lastCheckTime = totalSize;
                break;
            case 108:
                headImageBytes = totalSize;
                break;
            case 109:
                deepBytesMisc = totalSize;
                break;
            case 110:
                pendingSize = totalSize;
                break;
            case 111:
                fileCount = totalSize;
                break;
            case 112:
                backupSize = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(totalSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }

    public void updateQqSizes(int qqSizeType, long totalSize) {
        switch (qqSizeType) {
            case 102:
                easyCacheCount = totalSize;
                break;
            case 103:
                checkedSizeApk = totalSize;
                break;
            case 104:
                audioCleanedSize = totalSize;
                break;
            case 105:
                qqVideoBytes = totalSize;
                break;
            case 106:
                emojiBytes = totalSize;
                break;
            case 107:
                headImageTime = totalSize;
                break;
            case 108:
                logBytes = totalSize;
                break;
            case 109:
                fileBytes = totalSize;
                break;
            case 110:
                garbageCacheCount = totalSize;
                break;
            case 111:
                selectedFileCount = totalSize;
                break;
            case 112:
                apkSize = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(qqSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }

    public void updateWxSizes(int wxSizeType, long totalSize) {
        switch (wxSizeType) {
            case 102:
                easyCacheTotal = totalSize;
                break;
            case 103:
                cacheFileBytes = totalSize;
                break;
            case 104:
                footerSize = totalSize;
                break;
            case 105:
                headImageSize = totalSize;
                break;
            case 106:
                otherBytes = totalSize;
                break;
            case 107:
                audioSize2 = totalSize;
                break;
            case 108:
                selectedCount = totalSize;
                break;
            case 109:
                garbageCacheTime = totalSize;
                break;
            case 110:
                qqFileSize = totalSize;
                break;
            case 111:
                dbBytes = totalSize;
                break;
            case 112:
                checkedCount112 = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(wxSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cleanedSizeText != null && scanPercentText != null) {
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }

    }

    private void startResultActivity() {
        AdEventTracker.reportEvent(CleanAppApplication.getInstance(),
                StringDecoder.decode(""));

        Intent intent = new Intent(CleanQqClearActivity.this,
                CleanNoGarbageAnimActivity.class);
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        startActivity(intent);
        finish();
    }

    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showCleanSize();
                break;

            case 2:
                onCleanFinished();
                break;
            case 3:
                sortAllLists();
                break;
            case 4:

                if (NetworkUtils.isNetworkConnected()) {
                    startResultActivity();
                    break;
                }
                cleanButtonLabel.setText(StringDecoder.decode(""));

                break;
            case 5:
                showTotalSize(msg.obj);
                break;
            case 10:
                handleScanResult(msg);
                break;
            case 11:
                handleScanMessage(msg);

                break;
            default:
                break;
        }

    }



    @SuppressLint("")
    private void showTotalSize(Object msgObj) {
        if (msgObj != null) {
            Long cleanSize = (Long)msgObj;
            if (cleanSize > 0L) {
                resultText.setText(
                        StringDecoder.decode("")
                                +
                                ActionThrottle.formatSize(cleanSize, false)
                                + StringDecoder.decode(""));
            }
        }
    }

    private void scanDirectory(File parentDir, int scanType, int msgCode) {

        if (isFinishing && parentDir != null) {
            if (!parentDir.getAbsolutePath().contains(
                    StringDecoder.decode(
                            ""))
                    || msgCode == 102) {
                File children[] = parentDir.listFiles();
                if (children != null) {
                    for (File file : children) {
                        if (isFinishing) {
                            if (file != null) {
                                if (file.isDirectory()) {
                                    try {
                                        if (file.listFiles() == null
                                                || file.listFiles().length == 0) {
                                            FileUtils3.deleteFolder(file);
                                        }
                                    } catch (Exception e) {
                                        LogWriter.logError(LogWriter.logTag,
                                                LogWriter.logSeparator,
                                                StringDecoder.decode(""), e);
                                    }

                                    scanDirectory(file, scanType, msgCode);
                                } else {
                                    String name = file.getName();
                                    if (!StringDecoder.decode("")
                                            .equals(name)) {
                                        //过滤掉小于5 byte的文件
                                        long fileSize = file.length();
                                        if (fileSize >= 5) {
                                            CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
                                            cleanWxClearInfo.setFilePath(file.getAbsolutePath());
                                            cleanWxClearInfo.setSize(fileSize);
                                            cleanWxClearInfo.setDate(new Date(file.lastModified()));
                                            cleanWxClearInfo.setTime(file.lastModified());
                                            cleanWxClearInfo.setFileName(name);
                                            cleanWxClearInfo.setType(scanType);

                                            if (scanType == 104
                                                    && file.getAbsolutePath().contains(
                                                    StringDecoder.decode(
                                                            ""))) {
                                                if (file.getAbsolutePath().contains(
                                                        StringDecoder.decode(
                                                                ""))) {
                                                    cleanWxClearInfo.setType(112);
                                                } else {
                                                    if (file.getAbsolutePath().endsWith(
                                                            StringDecoder.decode(
                                                                    ""))) {
                                                        cleanWxClearInfo.setType(101);
                                                    }
                                                }

                                            }

                                            Message msg = scanHandler.obtainMessage();
                                            msg.what = msgCode;
                                            msg.obj = cleanWxClearInfo;
                                            scanHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }


    private void scanPathsInBackground(final List<WxAndQqScanPathInfo> info) {

        TaskExecutor.execute(StringDecoder.decode(""),
                new Runnable() {
                    @Override
                    public void run() {
                        int i = 0;
                        for(; i < info.size(); i++){
                            {
                                File file = new File(Environment.getExternalStorageDirectory() + info.get(i).getFilePath());
                                if(file.exists()){
                                    scanDirectory(file, info.get(i).getType(), 10);
                                }
                            }
                        }

                        Message msg = scanHandler.obtainMessage();
                        msg.what = 11;
                        msg.obj = info.get(0).getType();
                        scanHandler.sendMessage(msg);

                    }
                });
    }




}
