package com.welnetec.clearpro.fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import com.welnetec.clearpro.http.HttpReporter;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
    public static boolean adShown3, isAdLoaded;
    MainHandler handler;
    public AdLoader2 adHelper;
    private TextView infoTextView;
    private TextView tipTextView;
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
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onHandleMessage(msg);
            }
        }
    }

    private void startCleaning2() {
        if (ActionThrottle.isClickTooFast()) {
            return;
        }
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            String[] permissions = PermissionChecker.getBasicPermissions();
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, permissions, R.id.rl_item_main_content_accelerate, StringDecoder.decode(""));
            if (!PermissionChecker.areBasicPermissionsGranted()) {
                AdEventTracker.reportEvent(getContext(), AdEventTracker.BASIC_PERMISSION_DENIED, AdEventTracker.PERMISSION_CATEGORY, AdEventTracker.PERMISSION_ACTION);
            }
            if (!PermissionChecker.isPhoneStateAllowed()) {
                AdEventTracker.reportEvent(getContext(), AdEventTracker.PHONE_STATE_DENIED, AdEventTracker.PERMISSION_CATEGORY, AdEventTracker.PERMISSION_ACTION);
            }
            permissionRequested = true;
        } else {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                HttpReporter.sendRequestToServer(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            }
            HttpReporter.sendRequestToServer(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

            // Cleaned within the last minute: go straight to the finish page
            if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) < 1000 * 60L) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                boolean needShowNativeAd = PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_FLAG, false);
                if (networkConnected && needShowNativeAd) {
                    AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant04);

                    CleanFinishRouter.launchFinishPageForType(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), 0L, null, 0);
                } else {
                    CleanFinishRouter.launchNoNetFinish(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), 0L, 0);
                }
            } else {
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant04);
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                long needCache = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 314572800L);
                Intent gcintent = new Intent(getActivity(), CleaningGarbageActivity.class);
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), needCache);
                getActivity().startActivity(gcintent);
            }
        }
    }

    private void showAd() {
        boolean needShowNativeAd = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
        if (needShowNativeAd && scrollHelper != null) {
            scrollHelper.showScrollAd(getActivity(), FloatAdManager.LOG_TAG);
        }
    }
}
