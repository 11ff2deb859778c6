package com.welnetec.clearpro.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.wxclean.CleanWxClearNewActivity;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener,
        ProgressListener,
        GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener ,CountdownListener{
    public boolean isPaused = false;
    public int garbageLevel = 1;

    public static boolean adShown3;
    public static boolean isAdLoaded;
    public  AdLoader2 adHelper;
    private FloatAdManager cleanHelper = new FloatAdManager();
    private ImageView cleanIcon;
    private View bannerDivider;
    private TextView bannerNote;
    private RelativeLayout bannerBody;
    private boolean permissionRequested =false;
    private ImageView adIconView;
    private TextView adTitleView;

    MainHandler handler;

    private void triggerPrimaryClick() {
        // Prefer the ad icon when the ad views are ready, otherwise fall back to the clean icon
        if ((cleanHelper==null || adIconView==null || adTitleView==null)) {
            if (cleanIcon != null) {
                cleanIcon.performClick();
            }
        } else {
            adIconView.performClick();
        }
    }

    private void handleCleanClick() {
        if (!ActionThrottle.isClickTooFast()) {
            if (!PermissionChecker.isPermissionCheckSkippable()) {
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this, 546,
                        PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_wx,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.BASIC_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                if (!PermissionChecker.isPhoneStateAllowed()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.PHONE_STATE_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                permissionRequested = true;
                return;
            }
            if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)){
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                bannerDivider.setVisibility(View.GONE);
            }

            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            if(!ActionThrottle.isAppInstalled(CleanAppApplication.getAppInstance() ,
                    StringDecoder.decode(""))){
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
            if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")+CleanAppApplication.channel,true)){
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")+CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            }
            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant05);
            if(adShown3){
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant06);
                getActivity().startActivity(new Intent(getActivity(), CleanWxClearNewActivity.class));
            }else{
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant06);
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant07);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                startActivity(intent);
            }
        }
    }

    // Forwards messages to the fragment while it is still reachable
    static class MainHandler extends android.os.Handler {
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
