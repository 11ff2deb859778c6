package com.welnetec.clearpro.qqclean;

import android.os.Message;
import android.view.View;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.util.LogWriter;
import java.util.ArrayList;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    CleanQqEasyFragment easyFragment;
    CleanQqDeepFragment deepFragment;
    public long totalSize;
    ActivityHandler scanHandler;

    // Marks one scan step as done, shows its results and, once every step of a
    // group has finished, tells the handler the scan is over.
    private void handleScanMessage(Message msg) {
        if (msg != null) {
            int messageType = (Integer) msg.obj;
            switch (messageType) {
                case 109:
                    apkListLoaded = true;
                    showCleanList(apkFiles);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;

                case 104:
                    audioSelected = true;
                    showCleanList(documentCacheItems);

                    showCleanList(cacheFiles);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;

                case 103:
                    cacheListLoaded = true;
                    showCleanList(apkList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 102:
                    easyCacheChecked = true;
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 101:
                    deepScanReady = true;
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 107:
                    isDocSelected = true;
                    showCleanList(databaseList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;

                case 106:
                    documentListLoaded = true;
                    showCleanList(archivedAll);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 105:
                    headImageChecked = true;
                    showCleanList(archivedItems);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 111:
                    isDbSelected = true;
                    showCleanList(easyScanList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 108:
                    isDeepAllSelected = true;
                    showCleanList(listType108);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 110:
                    isTempSelected = true;
                    showCleanList(allList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
            }
            if (easyFragment != null && easyFragment.isAdded()) {
                easyFragment.setItemChecked(messageType, true);
            }
            if (deepFragment != null && deepFragment.isAdded()) {
                deepFragment.setItemChecked(messageType, true);
            }
        }
    }

    String defaultText = StringDecoder.decode("");
    List<CleanWxClearInfo> cacheFiles = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> apkList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> documentCacheItems = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> databaseList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> archivedItems = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> archivedAll = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> apkFiles = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> allList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> easyScanList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> listType108 = new ArrayList<CleanWxClearInfo>();

    public boolean deepScanReady = false;

    public boolean easyCacheChecked = false;

    public boolean cacheListLoaded = false;

    public boolean audioSelected = false;

    public boolean isDocSelected = false;

    public boolean headImageChecked = false;

    public boolean documentListLoaded = false;

    public boolean apkListLoaded = false;

    public boolean isTempSelected = false;

    public boolean isDbSelected = false;

    public boolean isDeepAllSelected = false;

}
