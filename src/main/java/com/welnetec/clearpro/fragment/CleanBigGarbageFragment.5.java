package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.view.RoundProgress;
import java.util.ArrayList;
import java.util.List;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    public static long cleanTypeId = 1L;
    public static long cleanTotalSize = 0L;

    private RoundProgress progressView;
    private TextView percentText;

    List<String> scanPaths;

    ArrayList<CleanBigGarbageItemInfo> garbageItems;

    CleanBigGarbageAdapter adapter;

    private TextView emptyText;

    private long cacheSize3 = 0;
    private long musicSize = 0;
    private long fileSize = 0;
    private long videoSize = 0;
    private long cacheSize2 = 0;
    private long cachedGrowth = 0;

    CleanBigGarbageFragment.CleanHandler handler = new CleanBigGarbageFragment.CleanHandler(this);
    boolean isFirstScan = true;

    public void checkPermissions() {
        if (!PermissionChecker.areBasicPermissionsGranted()) {
            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_BASIC_PERMISSION_MISSING, AdEventTracker.PARAM_NAME, AdEventTracker.PARAM_VALUE);
        }

        if (!PermissionChecker.isPhoneStateAllowed()) {
            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_PHONE_STATE_PERMISSION_MISSING, AdEventTracker.PARAM_NAME, AdEventTracker.PARAM_VALUE);
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible) {

            if(PermissionChecker.isPermissionCheckSkippable()){
                handler.sendEmptyMessage(100);
            }else{

                CleanPermissionSDK23Activity.startFromFragment(this,
                        546, PermissionChecker.getBasicPermissions());
                AdEventTracker.reportEvent(getContext(), AdEventTracker.EVENT_PERMISSION_REQUEST);
                checkPermissions();
            }

        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @SuppressLint("")
    private void refreshSizeView() {
        if (garbageItems != null) {
            for (CleanBigGarbageItemInfo info : garbageItems) {
                info.setScanFinish(false);
                info.setNotice(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
        if (ActionThrottle.isExternalStorageMounted2()) {
            cleanTypeId = ActionThrottle.getExternalTotalSize();
            cleanTotalSize = ActionThrottle.getExternalAvailableSize();
        } else {
            cleanTypeId = ActionThrottle.getTotalStorageBytes();
            cleanTotalSize = ActionThrottle.getAvailableStorageBytes();
        }
        long tempTotalSize = cleanTypeId - cleanTotalSize;
        emptyText.setText(
                StringDecoder.decode("")+ActionThrottle.formatSize(tempTotalSize, false) + StringDecoder.decode("")
                        +ActionThrottle.formatSize(cleanTotalSize, false));
        int per =  (int) (tempTotalSize * 100 / cleanTypeId);
        if (per <= 60) {
            percentText.setTextColor(getActivity().getResources().getColor(R.color.clean_theme_color));
            progressView.setBgColor((StringChecks.matchesSecond()?getActivity().getResources().getColor(R.color.clean_big_file_cirle_little):0xFFC1EBD7));
            progressView.setPerColor(getActivity().getResources().getColor(R.color.clean_theme_color));
        } else {
            percentText.setTextColor(0xFFFF9900);
            progressView.setBgColor((StringChecks.matchesSecond()?getActivity().getResources().getColor(R.color.clean_big_file_cirle_little):0xFFFFE0B2));
            progressView.setPerColor(0xFFFF9900);
        }
        percentText.setText(per + StringDecoder.decode(""));
        progressView.setProgerss(per);
        progressView.requestLayout();
        scanApks();
        scanAudio();
        scanMusicFiles();
        scanDocuments();
        scanBigGarbage();
        startScan();
        scanVideoFiles();
        scanExternalStorage();
    }

    private void handleScanMessage(Message message) {
        boolean finish;
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // once every category has finished scanning, report completion
                finish = true;
                for (CleanBigGarbageItemInfo iteminfo : garbageItems) {
                    if (!iteminfo.isScanFinish()){
                        finish = false;
                        break;
                    }
                }
                if (finish){
                    handler.sendEmptyMessage(99);
                }
                break;
            case 99:
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                isFirstScan = true;
                markLargestBySize();
                markLargestByGrowth();
                adapter.notifyDataSetChanged();
                break;
            case 100:
                if (getActivity() != null && isFirstScan) {
                    isFirstScan = false;
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    refreshSizeView();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
