package com.welnetec.clearpro.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

// Main cleaning fragment laid out in a bounce-zoom scroll view.
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener
{

    // Forwards messages to the fragment without keeping it alive.
    static class MainHandler extends Handler
    {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view)
        {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (viewRef != null && viewRef.get() != null)
            {
                viewRef.get().onHandleMessage(msg);
            }
        }
    }

    private void openAppManager()
    {
        if (!ActionThrottle.isClickTooFast())
        {
            if (!PermissionChecker.isPermissionCheckSkippable())
            {
                // Request the missing permissions and report which of them are absent.
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
                        546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_clean,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.CLEAN_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.CLEAN_LABEL);
                }
                if (!PermissionChecker.isPhoneStateAllowed())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.ALT_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.CLEAN_LABEL);
                }
                permissionRequested = true;
            }
            else
            {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
            }
        }
    }

    private void openAppStore2()
    {
        if (!ActionThrottle.isClickTooFast())
        {
            if (!PermissionChecker.isPermissionCheckSkippable())
            {
                // Request the missing permissions and report which of them are absent.
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
                        546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_selfappmarket,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.CLEAN_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.ALT_LABEL);
                }
                if (!PermissionChecker.isPhoneStateAllowed())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.ALT_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.ALT_LABEL);
                }
                permissionRequested = true;
            }
            else
            {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                getActivity().startActivity(new Intent(getActivity(), CleanAppStoreActivity.class));
            }
        }
    }

    private TextView accelerateText;
    private ImageView appMarketIcon;
    private boolean permissionRequested = false;
}
