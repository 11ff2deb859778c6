package com.welnetec.clearpro.qqclean;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CheckBox selectAllCheckBox;
    public long shortVideoCount;
    public long tempCacheSelectedSize;
    boolean cleanFinished;
    public long shortVideoSelectedSize;
    boolean tempCacheChecked;
    public long tempCacheCount;
    CleanQqDeepFragment deepFragment;
    CleanQqEasyFragment easyFragment;
    private TextView spaceCacheSizeView;
    private TextView cacheSizeText;
    private CheckBox cacheCheckBox;
    private CheckBox cacheDetailCheckBox;
    private CheckBox audioBox;
    private TextView photoSizeText;
    private CheckBox documentBox;
    private TextView fileSizeText;
    private CheckBox apkCheckBox;
    private TextView apkSizeText;
    public long garbageFileBytes;
    public long garbageFileExtraBytes;
    public long summarySize;
    public long progressSize;
    public long spaceCacheSelectedSize;
    boolean allChecked;
    public long headImageCount;
    boolean shortVideoChecked;
    public long headImageSelectedSize;
    public long spaceCacheCount;
    boolean apkScanned;
    private String currentPath;
    long selectedTotalSize = 0L;
    long remainingGarbageSize = 0L;
    long garbageFileSize = 0L;
    long garbageFileSelectedSize = 0L;
    String garbageSizeText = StringDecoder.decode("");
    long tempCacheSize = 0L;
    String tempSizeText = StringDecoder.decode("");
    long shortVideoSize = 0L;
    String pendingSize = StringDecoder.decode("");
    long headImageSize = 0L;
    String cachedTotalSize = StringDecoder.decode("");
    long spaceCacheSize = 0L;
    String spaceSizeText = StringDecoder.decode("");
    private long lastCheckTime = 0L;
    long deepCacheBytes = 0L;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
                break;
            }
            case R.id.rl_clean_qq_space_cache: {
                if (!AppUtils.isClickTooFast()) {
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(1);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.rl_clean_qq_headimages_cache: {
                if (!AppUtils.isClickTooFast()) {
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(0);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.rl_clean_qq_shortvideo_cache: {
                if (!AppUtils.isClickTooFast()) {
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(2);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.clean_qq_deep_clean: {
                if (AppUtils.isClickTooFast())
                    break;
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                int deepTabIdx = 0;
                int deepSubIdx = 0;
                deepFragment = new CleanQqDeepFragment();
                // Open the deep-clean page on the first tab (and sub tab) that has items
                if (databaseList == null || databaseList.size() <= 0) {
                    if (apkFiles == null || apkFiles.size() <= 0) {
                        if (archivedAll == null || archivedAll.size() <= 0) {
                            if (archivedItems == null
                                    || archivedItems.size() <= 0) {
                                if (allList == null || allList.size() <= 0) {
                                    if (easyScanList == null
                                            || easyScanList.size() <= 0) {
                                        if (listType108 != null
                                                && listType108.size() > 0) {
                                            deepTabIdx = 4;
                                        } else {
                                            deepTabIdx = 0;
                                        }
                                    } else {
                                        deepTabIdx = 3;
                                    }
                                } else {
                                    deepTabIdx = 2;
                                    deepSubIdx = 1;
                                }
                            } else {
                                deepTabIdx = 2;
                            }
                        } else {
                            deepTabIdx = 1;
                            deepSubIdx = 1;
                        }
                    } else {
                        deepTabIdx = 1;
                    }
                } else {
                    deepTabIdx = 0;
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("")
                        + deepTabIdx + "    " + deepSubIdx);
                deepFragment.selectTab(deepTabIdx, deepSubIdx);
                long startTime = lastCheckTime;
                long docSize = garbageFileBytes + garbageFileExtraBytes;
                long cacheSize = deepCacheBytes + deepCacheExtraBytes;
                long apkSize = deepOtherBytes;
                deepFragment.setSizes(startTime, docSize, cacheSize, apkSize,
                        deepVideoBytes);
                showFragment(deepFragment, StringDecoder.decode(""));
                break;
            }
            case R.id.ll_clean_qq_easy_cb: {
                selectAllCheckBox.performClick();
                break;
            }
            case R.id.ll_clean_qq_garbage_file_cb: {
                documentBox.performClick();
                break;
            }
            case R.id.cb_clean_qq_easy_cb: {
                boolean checked = selectAllCheckBox.isChecked();
                if (listType101 != null && listType101.size() > 0) {
                    for (int i = 0; i < listType101.size(); i++) {
                    	listType101.get(i).setChecked(checked);
                    }
                }
                if (apkList != null) {
                    apkList.addAll(otherCacheItems);
                    for (int i = 0; i < apkList.size(); i++) {
                    	apkList.get(i).setChecked(checked);
                    }
                }
                if (documentCacheItems != null) {
                    documentCacheItems.addAll(audioCacheItems);
                    for (int i = 0; i < documentCacheItems.size(); i++) {
                    	documentCacheItems.get(i).setChecked(checked);
                    }
                }
                if (audioItems != null) {
                    audioItems.addAll(documentItems);
                    for (int i = 0; i < audioItems.size(); i++) {
                    	audioItems.get(i).setChecked(checked);
                    }
                }
                if (cacheFiles != null) {
                    cacheFiles.addAll(documentList);
                    for (int i = 0; i < cacheFiles.size(); i++) {
                    	cacheFiles.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    garbageFileSelectedSize = garbageFileSize;
                    tempCacheSelectedSize = tempCacheSize;
                    tempCacheCount = audioItems.size();
                    headImageSelectedSize = headImageSize;
                    headImageCount = apkList.size();
                    spaceCacheSelectedSize = spaceCacheSize;
                    spaceCacheCount = documentCacheItems.size();
                    shortVideoSelectedSize = shortVideoSize;
                    shortVideoCount = cacheFiles.size();
                } else {
                    garbageFileSelectedSize = 0;
                    tempCacheSelectedSize = 0;
                    tempCacheCount = 0;
                    headImageSelectedSize = 0;
                    headImageCount = 0;
                    spaceCacheSelectedSize = 0;
                    spaceCacheCount = 0;
                    shortVideoSelectedSize = 0;
                    shortVideoCount = 0;
                }

                refreshCleanItems();

                break;
            }

            case R.id.cb_clean_qq_garbage_file_cb: {
                boolean checked = documentBox.isChecked();
                if (checked) {
                    garbageFileSelectedSize = garbageFileSize;
                } else {
                    garbageFileSelectedSize = 0;
                }
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                cleanFinished = checked;
                if (listType101 != null && listType101.size() > 0) {
                    for (int i = 0; i < listType101.size(); i++) {
                    	listType101.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    garbageFileSelectedSize = garbageFileSize;
                    garbageSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(garbageFileSelectedSize, false);
                    fileSizeText.setTextColor(0xFF666666);
                } else {
                    garbageFileSelectedSize = 0;
                    garbageSizeText = AppUtils.formatSize(garbageFileSize, false);
                    fileSizeText.setTextColor(0xffcccccc);
                }
                fileSizeText.setText(garbageSizeText);

                refreshCleanItems();

                break;
            }
            case R.id.tv_clean_qq_temp_cache_cache_size: {
                audioBox.performClick();
                break;
            }

            case R.id.cb_clean_qq_temp_cache_cb: {
                boolean checked = audioBox.isChecked();
                tempCacheChecked = checked;

                if (audioItems != null) {
                    audioItems.addAll(documentItems);
                    for (int i = 0; i < audioItems.size(); i++) {
                    	audioItems.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    tempCacheSelectedSize = tempCacheSize;
                    tempCacheCount = (audioItems != null ? audioItems.size() : 0);
                    tempSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(tempCacheSelectedSize, false);
                    photoSizeText.setTextColor(0xff666666);
                } else {
                    tempCacheSelectedSize = 0;
                    tempCacheCount = 0;
                    tempSizeText = AppUtils.formatSize(tempCacheSize, false);
                    photoSizeText.setTextColor(0xffcccccc);
                }
                photoSizeText.setText(tempSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_headimages_cache_cache_size: {
                cacheCheckBox.performClick();
                break;
            }

            case R.id.cb_clean_qq_headimages_cache_cb: {
                boolean checked = cacheCheckBox.isChecked();
                allChecked = checked;

                if (apkList != null) {
                    apkList.addAll(otherCacheItems);
                    for (int i = 0; i < apkList.size(); i++) {
                    	apkList.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    headImageSelectedSize = headImageSize;
                    headImageCount = apkList != null ? apkList.size() : 0;
                    cachedTotalSize = StringDecoder.decode("")
                            + AppUtils.formatSize(headImageSelectedSize, false);
                    cacheSizeText.setTextColor(0xff666666);
                } else {
                    headImageSelectedSize = 0;
                    headImageCount = 0;
                    cachedTotalSize = AppUtils.formatSize(headImageSize, false);
                    cacheSizeText.setTextColor(0xffcccccc);
                }
                cacheSizeText.setText(cachedTotalSize);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_shortvideo_cache_cache_size: {
                apkCheckBox.performClick();
                break;
            }

            case R.id.cb_clean_qq_shortvideo_cache_cb: {
                boolean checked = apkCheckBox.isChecked();
                shortVideoChecked = checked;

                if (cacheFiles != null) {
                    cacheFiles.addAll(documentList);
                    for (int i = 0; i < cacheFiles.size(); i++) {
                    	cacheFiles.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    shortVideoSelectedSize = shortVideoSize;
                    shortVideoCount = (cacheFiles != null ? cacheFiles.size() : 0);
                    pendingSize = StringDecoder.decode("")
                            + AppUtils.formatSize(shortVideoSelectedSize, false);
                    apkSizeText.setTextColor(0xff666666);
                } else {
                    shortVideoSelectedSize = 0;
                    shortVideoCount = 0;
                    pendingSize = AppUtils.formatSize(shortVideoSize, false);
                    apkSizeText.setTextColor(0xffcccccc);
                }
                apkSizeText.setText(pendingSize);

                refreshCleanItems();

                PreferenceHelper.getInstance()
                        .putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_space_cache_cache_size: {
                cacheDetailCheckBox.performClick();
                break;
            }

            case R.id.cb_clean_qq_space_cache_cb: {
                boolean checked = cacheDetailCheckBox.isChecked();
                apkScanned = checked;

                if (documentCacheItems != null) {
                    documentCacheItems.addAll(audioCacheItems);
                    for (int i = 0; i < documentCacheItems.size(); i++) {
                    	documentCacheItems.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    spaceCacheSelectedSize = spaceCacheSize;
                    spaceCacheCount = (documentCacheItems != null ? documentCacheItems.size() : 0);
                    spaceSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(spaceCacheSelectedSize, false);
                    spaceCacheSizeView.setTextColor(0xff666666);
                } else {
                    spaceCacheSelectedSize = 0;
                    spaceCacheCount = 0;
                    spaceSizeText = AppUtils.formatSize(spaceCacheSize, false);
                    spaceCacheSizeView.setTextColor(0xffcccccc);
                }
                spaceCacheSizeView.setText(spaceSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.btn_fastclean: {
                if (!AppUtils.isClickTooFast()) {
                    if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    if (StringDecoder.decode("").equals(currentPath)) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")
                            + CleanAppApplication.channel, true)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")
                                + CleanAppApplication.channel, false);
                    }

                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                            System.currentTimeMillis());
                    selectedTotalSize = garbageFileSelectedSize + spaceCacheSelectedSize + tempCacheSelectedSize
                            + headImageSelectedSize + shortVideoSelectedSize;
                    if (selectedTotalSize > 0) {
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                                PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - selectedTotalSize);
                        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")
                                + CleanAppApplication.channel, true)) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")
                                    + CleanAppApplication.channel, false);
                            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanQqClearActivity.class.getSimpleName(),
                                    StringDecoder.decode(""));
                        }

                        AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                CleanQqClearActivity.class.getSimpleName(),
                                StringDecoder.decode(""));
                        if (NetworkUtils.isNetworkConnected()) {
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleanQqClearActivity.class.getSimpleName(),
                                    StringDecoder.decode(""));
                        } else {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }
                        if (!PreferenceHelper.getInstance().getBoolean(StringConstants.noticeShownKey, false)) {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }
                        if (NetworkUtils.isNetworkConnected()
                                && PreferenceHelper.getInstance().getBoolean(StringConstants.noticeShownKey, false)) {
                            cleanSelected();
                            remainingGarbageSize -= selectedTotalSize;
                            String resultStr = lastCheckTime + StringDecoder.decode("") + (garbageFileBytes + garbageFileExtraBytes)
                                    + StringDecoder.decode("") + deepOtherBytes + StringDecoder.decode("") + "0"
                                    + StringDecoder.decode("") + deepVideoBytes;
                            Intent intent = new Intent(this, CleaningGarbageActivity.class);
                            intent.putExtra(StringDecoder.decode(""), selectedTotalSize);
                            if (TextUtils.isEmpty(currentPath)) {
                                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                intent.putExtra(StringDecoder.decode(""), currentPath);
                            }
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            intent.putExtra(StringDecoder.decode(""), resultStr);
                            startActivity(intent);
                            finish();
                        } else {
                            animateProgress();
                            cleanSelected();
                            resetSelection();
                        }
                    } else {
                        Toast.makeText(this,
                                getString(R.string.choose_needs_clean) + StringDecoder.decode(""),
                                0).show();
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
