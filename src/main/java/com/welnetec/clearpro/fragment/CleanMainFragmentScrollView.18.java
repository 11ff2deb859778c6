package com.welnetec.clearpro.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.cleandone.util.CleanDoneStarter;
import com.welnetec.clearpro.http.EventReporter;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionUtils;
import com.welnetec.clearpro.statistics.StatisticsHelper;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.ActionTracker;
import com.welnetec.clearpro.util.BackgroundTasks;
import com.welnetec.clearpro.util.CleanActions;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

/**
 * 主页清理
 */

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {

    public static boolean isAdLoaded;
    public static boolean isAdShown;
    private long garbageSize;
    private TextView cleanLabelText;
    private RelativeLayout bottomLayout;
    private TextView cleanTitleText;
    MainHandler handler;
    public CrashUploader adHelper;
    private TextView cleanButtonText;
    private int cleanType = 0;
    private boolean hasStartedScan = false;
    public boolean animationRunning = false;
    public boolean isPaused = false;
    public int garbageLevel = 1;
    private boolean permissionRequested = false;

    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null)
                viewRef.get().handleMessage(msg);
        }
    }

    private void onCleanButtonClick() {
        if (!ActionThrottle.isFastClick()) {
            if (!PermissionUtils.hasAllPermissions()) {
                CleanPermissionSDK23Activity.requestPermissions(this, 546,
                        PermissionUtils.getRequiredPermissions(),
                        R.id.rl_item_main_content_wx,
                        StringDecoder.decode(""));
                if (!PermissionUtils.hasStoragePermission()) {
                    StatisticsHelper.onEventWithLabel(getContext(),
                            StatisticsHelper.EVENT_STORAGE_DENIED,
                            StatisticsHelper.ACTION_PERMISSION,
                            StatisticsHelper.PAGE_MAIN);
                }
                if (!PermissionUtils.hasPhonePermission()) {
                    StatisticsHelper.onEventWithLabel(getContext(),
                            StatisticsHelper.EVENT_PHONE_DENIED,
                            StatisticsHelper.ACTION_PERMISSION,
                            StatisticsHelper.PAGE_MAIN);
                }
                permissionRequested = true;
            } else {
                String string;
                if (TextUtils.isEmpty(cleanButtonText.getText())) {
                    string = getResources().getString(R.string.scan_garbage);
                } else {
                    string = cleanButtonText.getText().toString();
                }
                if (string.equals(getResources().getString(R.string.clean_finish_button))) {
                    resetCleanState();
                    FragmentViewPagerMainActivity.isCleaning = false;
                    cleanButtonText.setText(getResources().getString(R.string.scan_garbage));
                } else if (!string.equals(getResources().getString(R.string.scan_garbage))
                        && !string.equals(getResources().getString(R.string.clean_start_clean))) {
                    if (string.equals(getResources().getString(R.string.clean_stop_clean))) {
                        if (hasStartedScan) {
                            StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                    StringDecoder.decode(""));
                        }
                        FragmentViewPagerMainActivity.isCleaning = true;
                        onProgress(-1, getResources().getString(R.string.clean_finish_clean),
                                null);
                        StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                StringDecoder.decode(""));
                    } else if (string.equals(getResources().getString(R.string.clean_finish_clean))) {
                        ActionTracker.getInstance()
                                .record(CleanActions.ACTION_CLEAN);
                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""),
                                hasStartedScan);
                        intent.putExtra(StringDecoder.decode(""),
                                garbageSize);
                        getActivity().startActivity(intent);
                        BackgroundTasks.run(StringDecoder.decode(""),
                                new Runnable() {
                            @Override
                            public void run() {
                                if (CleanMainFragmentScrollView.this.hasStartedScan) {
                                    StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                }
                                if (PreferenceHelper.getInstance()
                                        .getBoolean(StringDecoder.decode(""),
                                        true)) {
                                    PreferenceHelper.getInstance()
                                            .putBoolean(StringDecoder.decode(""),
                                            false);
                                    StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                }
                                FragmentViewPagerMainActivity.isCleaning = false;
                                if (CleanMainFragmentScrollView.this.adHelper != null) {
                                    CleanMainFragmentScrollView.this.adHelper.upload();
                                }
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        System.currentTimeMillis());
                                StatisticsHelper.onEvent(CleanMainFragmentScrollView.this.getActivity(),
                                        StringDecoder.decode(""));
                                // add this clean's size to the stored total
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        PreferenceHelper.getInstance()
                                        .getLong(StringDecoder.decode(""),
                                        0L) + CleanMainFragmentScrollView.this.garbageSize);
                                PreferenceHelper.getInstance()
                                        .putString(StringDecoder.decode(""),
                                        DateUtil.getToday());
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        System.currentTimeMillis());
                                EventReporter.report(StringDecoder.decode(""),
                                        CleanMainFragmentScrollView.class.getSimpleName(),
                                        StringDecoder.decode(""));
                                if (PreferenceHelper.getInstance()
                                        .getBoolean(StringDecoder.decode("")
                                        + CleanAppApplication.versionName, true)) {
                                    LogWriter.append(LogWriter.FILE_NAME,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    PreferenceHelper.getInstance()
                                            .putBoolean(StringDecoder.decode("")
                                            + CleanAppApplication.versionName, false);
                                    StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                    EventReporter.report(StringDecoder.decode(""),
                                            CleanMainFragmentScrollView.class.getSimpleName(),
                                            StringDecoder.decode(""));
                                }
                            }
                        });
                        switch (cleanType) {
                            case 1:
                                StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            case 2:
                                StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            case 3:
                                StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    ActionTracker.getInstance()
                            .record(CleanActions.ACTION_SCAN);
                    hasStartedScan = false;
                    long l = PreferenceHelper.getInstance()
                            .getLong(StringDecoder.decode(""),
                            0L);
                    // cleaned less than a minute ago: go straight to the result page
                    if (System.currentTimeMillis() - l < 60000L) {
                        LogWriter.append(LogWriter.FILE_NAME,
                                LogWriter.TAG,
                                StringDecoder.decode("")
                                + (System.currentTimeMillis() - l));
                        StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                StringDecoder.decode(""));
                        if (NetworkUtils.isNetworkAvailable()
                                && PreferenceHelper.getInstance()
                                .getBoolean(StringConstants.KEY_SHOW_DONE_AD,
                                false)) {
                            ActionTracker.getInstance()
                                    .record(CleanActions.ACTION_CLEAN);
                            CleanDoneStarter.startWithExtra(getActivity(),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    0L, null, 0);
                        } else {
                            CleanDoneStarter.start(getActivity(),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    0L, 0);
                        }
                    } else {
                        startScan();
                        if (PreferenceHelper.getInstance()
                                .getBoolean(StringDecoder.decode(""),
                                true)) {
                            PreferenceHelper.getInstance()
                                    .putBoolean(StringDecoder.decode(""),
                                    false);
                            StatisticsHelper.onEvent(CleanAppApplication.getAppContext(),
                                    StringDecoder.decode(""));
                        }
                    }
                }
            }
        }
    }
}
