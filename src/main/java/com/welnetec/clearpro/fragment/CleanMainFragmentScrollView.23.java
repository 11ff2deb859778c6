package com.welnetec.clearpro.fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.activity.CleanShortVideoActivity;
import com.welnetec.clearpro.piccache.CleanPicCacheActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.FeatureSwitch;
import com.welnetec.clearpro.util.EventRecorder;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;
import com.longbo.wsclean.StringDecoder;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ScanListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener{

	private ImageView iconView;
	private View bannerDivider;
	
	private boolean permissionRequested=false;

	// Holds the fragment weakly so pending messages do not keep it alive
	static class MainHandler extends Handler {
		WeakReference<CleanMainFragmentScrollView> fragmentRef;

		MainHandler(CleanMainFragmentScrollView view) {
			fragmentRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().onHandleMessage(msg);
			}
		}
	}
	
	private void openCacheCleaner() {
		
		if (!NetworkUtils.isNetworkConnected()) {
			if (!PermissionChecker.isPermissionCheckSkippable()) {
				
				CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 
						546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_cache, StringDecoder.decode(""));
				
				if (!PermissionChecker.areBasicPermissionsGranted()) {
					AdEventTracker.trackPermissionEvent(getContext(),
							AdEventTracker.BASIC_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_PIC_CACHE);
				}
				if (!PermissionChecker.isPhoneStateAllowed()) {
					AdEventTracker.trackPermissionEvent(getContext(),
							AdEventTracker.PHONE_STATE_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_PIC_CACHE);
				}
				permissionRequested = true;
			} else {
				AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
				if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,true)	){
					AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), 
							StringDecoder.decode(""));
					PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,false);
				}
				EventRecorder.getInstance().record(ResourceStrings.PIC_CACHE_ENTRY);		
				
				long startTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""),0);
				// stored timestamp is less than 10 minutes old
				if(startTime != 0 && ((System.currentTimeMillis() - startTime) < 600000)){
					AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
					if(FeatureSwitch.isEnabled()){
						EventRecorder.getInstance().record(
								ResourceStrings.PIC_CACHE_CLICK);
						EventRecorder.getInstance().record(ResourceStrings.NO_GARBAGE_SHOW);
						Intent it = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
						it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
						startActivity(it);
					}else{
						EventRecorder.getInstance().record(ResourceStrings.PIC_CACHE_CLICK);
						startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));	
					}
				}else{
					EventRecorder.getInstance().record(ResourceStrings.PIC_CACHE_CLICK);
					startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));
				}
			}
		}
	}
	private void openVideoCleaner() {		
		if (!NetworkUtils.isNetworkConnected()) {
			if (!PermissionChecker.isPermissionCheckSkippable()) {
				
				CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 
						546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_big, StringDecoder.decode(""));
				
				if (!PermissionChecker.areBasicPermissionsGranted()) {
					AdEventTracker.trackPermissionEvent(getContext(),
							AdEventTracker.BASIC_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_SHORT_VIDEO);
				}
				if (!PermissionChecker.isPhoneStateAllowed()) {
					AdEventTracker.trackPermissionEvent(getContext(),
							AdEventTracker.PHONE_STATE_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_SHORT_VIDEO);
				}
				permissionRequested = true;
			} else {
				if( PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,true) ){
					AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), 
							StringDecoder.decode(""));
					PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.versionName, false);
				}
				
				PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")+ CleanAppApplication.versionName,false);
				
				AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), 
						StringDecoder.decode(""));
				getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
				EventRecorder.getInstance().record(ResourceStrings.SHORT_VIDEO_CLICK);
			}
		}
	}
}
