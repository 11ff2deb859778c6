package com.welnetec.clearpro.fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.qqclean.CleanQqClearActivity;
import com.welnetec.clearpro.residue.CleanResidueActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.callback.ScanProgressCallback;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ScanProgressCallback, CountdownListener {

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

    private ImageView headerImage;

    private RelativeLayout residueLayout;

    private RelativeLayout funLayout;

    private boolean permissionRequested = false;


    private void cleanResidue() {
        if (ActionThrottle.isClickTooFast()) {
            return;
        }
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_residue, StringDecoder.decode(""));
            permissionRequested = true;
        } else {
            AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
            long timestamp = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
            // Scan again when the last scan is more than ten minutes old
            if (System.currentTimeMillis() - timestamp > 600000) {
                startActivity(new Intent(getContext(), CleanResidueActivity.class));
            } else if (NetworkUtils.isNetworkConnected() && PreferenceHelper.getInstance().getBoolean(StringConstants.noGarbagePrefKey, false)) {
                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), CleanResidueActivity.class));
            }
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    public static boolean isAdLoaded;

    private void loadAd(){
        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

        // Result is not used
        if (bounceHelper!=null && bounceHelper.refresh() != null){
        }
    }

    private void cleanQq() {
        if (!ActionThrottle.isClickTooFast()) {
            if (!PermissionChecker.isPermissionCheckSkippable()) {
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_qq, StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted()) {
                    AdEventTracker.reportEventWithPair(getContext(),
                            AdEventTracker.eventKeyPrimary,
                            AdEventTracker.eventAction,
                            AdEventTracker.eventLabel);
                }
                if (!PermissionChecker.isPhoneStateAllowed()) {
                    AdEventTracker.reportEventWithPair(getContext(),
                            AdEventTracker.eventKeyAlt,
                            AdEventTracker.eventAction,
                            AdEventTracker.eventLabel);
                }
                permissionRequested = true;
            } else {
                if (!ActionThrottle.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                }
                if (isAdLoaded) {
                    getActivity().startActivity(new Intent(getActivity(), CleanQqClearActivity.class));
                } else {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                }
            }
        }
    }
}
