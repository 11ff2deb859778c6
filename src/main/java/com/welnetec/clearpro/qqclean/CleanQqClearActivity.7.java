package com.welnetec.clearpro.qqclean;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.util.FileCleanUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements
		View.OnClickListener {
    public long cacheBytes;
    public long headImageBytes;
    long fileCount = 0L;
    private long pendingSize = 0L;
    public long garbageFileBytes;

    private CheckBox selectAllCheckBox;
    private CheckBox documentBox;
    private CheckBox cacheDetailCheckBox;
    private CheckBox audioBox;
    private CheckBox cacheCheckBox;
    private CheckBox apkCheckBox;

    List<CleanWxClearInfo> listType101 = new ArrayList<>();
    List<CleanWxClearInfo> audioItems = new ArrayList<>();
    long animCurrentSize = 0L;
    long audioSize = 0L;
    long cachedTotalSize = 0L;
    long garbageFileSum = 0L;
    long footerBytes = 0L;
    long apkTotalSize = 0L;
    long otherJunkSize = 0L;
    long miscJunkSize = 0L;

    public long checkedSizeApk;
    public long apkSize;
    long easyCacheCount = 0L;
    public long apkBytes;
    List<CleanWxClearInfo> apkList = new ArrayList<>();
    public long audioCleanedSize;
    long animStartSize = 0L;

    public boolean cleanPending;
    public boolean cacheScanned;
    boolean scanCompleted;
    boolean cleanStarted;
    String decodedValue = StringDecoder.decode("");
    public long audioCheckedSize;
    List<CleanWxClearInfo> modeA = new ArrayList<>();
    List<CleanWxClearInfo> modeB = new ArrayList<>();
    List<CleanWxClearInfo> modeC = new ArrayList<>();

    List<CleanWxClearInfo> photoItems = new ArrayList<>();
    List<CleanWxClearInfo> cacheFiles = new ArrayList<>();
    List<CleanWxClearInfo> documentItems = new ArrayList<>();
    List<CleanWxClearInfo> documentList = new ArrayList<>();

    static class ActivityHandler extends Handler {

       WeakReference<CleanQqClearActivity> activityRef;

		private ActivityHandler(CleanQqClearActivity activity) {

			activityRef = new WeakReference<CleanQqClearActivity>(activity);

		}

        @Override
        public void handleMessage(Message msg) {

			if (activityRef == null || activityRef.get() == null)

				return;

			activityRef.get().handleActivityMessage(msg);

		}

	}

    private void showCleanSize() {
        cleanPending = true;
        if (cleanPending && cacheScanned && animCurrentSize >0) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                    animCurrentSize + pendingSize + (cacheBytes + garbageFileBytes)
                    + fileCount + otherJunkSize + miscJunkSize);
        }

    }

    private void resetSelection() {
        // Uncheck every category and take the selected sizes off the totals
        selectAllCheckBox.setChecked(false);
        cacheCheckBox.setChecked(false);
        cacheDetailCheckBox.setChecked(false);
        audioBox.setChecked(false);
        documentBox.setChecked(false);
        apkCheckBox.setChecked(false);
        animCurrentSize = animCurrentSize - animStartSize;
        if (animCurrentSize<0){
            animCurrentSize = 0;
        }
        cachedTotalSize = cachedTotalSize - easyCacheCount;
        audioSize = audioSize - audioCheckedSize;
        garbageFileSum = garbageFileSum - checkedSizeApk;
        footerBytes = footerBytes - audioCleanedSize;
        apkTotalSize = apkTotalSize - apkSize;

        animStartSize = 0;
        easyCacheCount = 0;
        audioCheckedSize = 0;
        audioCleanedSize = 0;
        checkedSizeApk = 0;
        apkSize =0;

        refreshCleanItems();
    }
    private void cleanSelected() {
        if (listType101 != null && listType101.size() > 0) {
            for (int i = 0; i < listType101.size(); i++) {
                if (listType101.get(i).isChecked()) {
                    photoItems.add(listType101.get(i));
                    listType101.remove(i);
                    i--;
                }
            }
        }
        if (modeB != null) {
            modeB.addAll(modeC);
            for (int i = 0; i < modeB.size(); i++) {
                if (modeB.get(i).isChecked()) {
                    photoItems.add(modeB.get(i));
                    modeB.remove(i);
                    i--;
                }
            }
        }

        if (audioItems != null) {
            audioItems.addAll(documentItems);
            for (int i = 0; i < audioItems.size(); i++) {
                if (audioItems.get(i).isChecked()) {
                    photoItems.add(audioItems.get(i));
                    audioItems.remove(i);
                    i--;
                }
            }
        }
        if (apkList != null) {
            apkList.addAll(modeA);
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i).isChecked()) {
                    photoItems.add(apkList.get(i));
                    apkList.remove(i);
                    i--;
                }
            }
        }
        if (cacheFiles != null) {
            cacheFiles.addAll(documentList);
            for (int i = 0; i < cacheFiles.size(); i++) {
                if (cacheFiles.get(i).isChecked()) {
                    photoItems.add(cacheFiles.get(i));
                    cacheFiles.remove(i);
                    i--;
                }
            }
        }

        TaskExecutor.execute(StringDecoder.decode(""),
                new Runnable() {

                    @Override
                    public void run() {
                        if (photoItems.size() > 0) {
                            for (int i = 0; i < photoItems.size(); i++) {
                                CleanWxClearInfo info = photoItems.get(i);
                                if (info != null) {
                                    try {
                                        String filePath = info.getFilePath();
                                        File file = new File(filePath);
                                        FileCleanUtil.deleteFile(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        photoItems.clear();

                    }

                }

        );

    }

}
