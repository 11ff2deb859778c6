package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanScanResultListActivity;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.core.ScanStateListener;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.Constants;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogUtil;
import com.welnetec.clearpro.util.NetworkUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.UsageAccessChecker;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import solid.ren.skinlibrary.util.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, ScanStateListener,
        CountdownListener {
    public static boolean adShown3;
    public boolean animationRunning = false;
    public boolean cacheDialogShown = false;
    public int garbageLevel = 1;
    int iconIndex;
    private long lastTime = 0;
    private CachegarbageDialog cacheDialog;
    private CleanMainScanCircleView scanCircleView;
    private TextView cacheHintText;
    private TextView cleanHintText;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private TextView actionButton;
    private TextView bannerTitle;
    private TextView cleanCountText;
    private TextView cacheContentText;
    private TextView bigContentText;
    private TextView bannerLabel;
    private TextView cleanLabelText;
    private ImageView cleanIcon2;
    private long garbageSize;
    private long scanStartTime;
    private boolean permissionRequested = false;
    public AdLoader2 adHelper;

    @SuppressLint("RestrictedApi")
    private void startScan() {
        lastTime = System.currentTimeMillis();
        if (cacheDialogShown || !shouldShowCacheDialog()) {
            cacheHintText.setText(StringDecoder.decode(""));
            cacheContentText.setText(StringDecoder.decode(""));
            scanStartTime = 0;
            garbageSize = 0;
            updateGarbageIcon(R.drawable.clean_main_garbage_number_yellow, null);
            updateTitle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_stop_clean), solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
            garbageLevel = 1;
            bannerLabel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            actionButton.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_scaning));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setClickable(false);
            scanCircleView.setCircleColor(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563.喽堗秷喽堗秷喽堗秷喽堗秷(R.color.clean_circle_green_color));
            scanCircleView.readyViewDraw();
            scanCircleView.startAnim();
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            startCleaning();
        } else {
            cacheDialogShown = true;
            cacheDialog = new CachegarbageDialog(getActivity(), this);
            cacheDialog.show();
        }
    }

    /**
     * On Android 8+ returns true when usage access is missing and at least one day
     * has passed since the stored day value.
     */
    private boolean shouldShowCacheDialog() {
        boolean showDialog = false;
        if (Build.VERSION.SDK_INT >= 26) {
            LogUtil.writeLog(LogUtil.TAG, LogUtil.MODULE, StringDecoder.decode("") + UsageAccessChecker.hasUsageAccess());
            if (!PreferenceHelper.getInstance().contains(StringDecoder.decode(""))) {
                return showDialog;
            }
            int recordDays = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
            if (recordDays == -2) {
                return showDialog;
            }
            boolean hasPermission = UsageAccessChecker.hasUsageAccess();
            LogUtil.writeLog(LogUtil.TAG, LogUtil.MODULE, StringDecoder.decode("") + hasPermission + StringDecoder.decode("") + DateUtil.today() + StringDecoder.decode("") + recordDays);
            if (hasPermission) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                return showDialog;
            } else if (DateUtil.today() - recordDays < 1) {
                return showDialog;
            }
            showDialog = true;
            return showDialog;
        }
        return showDialog;
    }

    private void onScanComplete() {
        Long currentTime = System.currentTimeMillis();
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), currentTime - lastTime);
        if (NetworkUtil.isNetworkConnected()) {
            AdApiClient.recordLaunchTime(currentTime - lastTime, CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            if (DateUtil.tryAcquireAfterDays(Constants.afterDaysKey, 3)) {
                if (PermissionChecker.areBasicPermissionsGranted()) {
                    AdApiClient.reportScanResult();
                }
            }
            reportGarbageInfo();
        }
    }

    private void openScanResultList() {
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(
                    this,
                    546,
                    PermissionChecker.getBasicPermissions(),
                    R.id.scan_garbage_detail_tv,
                    StringDecoder.decode(""));
            permissionRequested = true;
            return;
        }

        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        Intent intent = new Intent(getActivity(), CleanScanResultListActivity.class);
        Bundle bundle = new Bundle();
        try {
            if (adHelper != null)
                bundle.putSerializable(StringDecoder.decode(""), (Serializable) adHelper.result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putLong(StringDecoder.decode(""), garbageSize);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 消息处理
     */
    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onHandleMessage(msg);
            }
        }
    }
}
