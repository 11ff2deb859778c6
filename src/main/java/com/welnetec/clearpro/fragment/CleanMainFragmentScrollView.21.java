package com.welnetec.clearpro.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNotifyCleanActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.SelfUrlReportInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.CleanDoneCodes.ProgressListener;
import com.welnetec.clearpro.CleanDoneCodes.AdLoader2;
import com.welnetec.clearpro.CleanDoneCodes.CountdownListener;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.webview.UrlDispatcher;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment   implements

		View.OnClickListener,
		GarbageScanner.ProgressListener,
		BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
	private TextView bannerSize, bannerHint;
	public boolean isPaused = false;
	public int garbageLevel = 1;
	private boolean permissionRequested = false;

	// Forwards messages to the fragment only while it is still referenced.
	static class MainHandler extends Handler {
		WeakReference<CleanMainFragmentScrollView> viewRef;

		MainHandler(CleanMainFragmentScrollView view) {
			viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if (viewRef == null || viewRef.get() == null) {
				return;
			}
			viewRef.get().onHandleMessage(msg);
		}
	}

	MainHandler handler;
	public AdLoader2 adHelper;

	private void handleNotifyClean() {
		if (ActionThrottle.isClickTooFast()) {
			return;
		}
		if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.isPermissionCheckSkippable()) {
			CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
					0x222,
					com.welnetec.clearpro.sdk23permission.PermissionChecker.getBasicPermissions(),
					R.id.rl_item_main_content_notify_clean,
					com.longbo.wsclean.StringDecoder.decode(""));
			if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.areBasicPermissionsGranted()) {
				com.welnetec.clearpro.analytics.AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_SHOW, AdEventTracker.EVENT_KEY, AdEventTracker.EVENT_VALUE);
			}
			if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.isPhoneStateAllowed()) {
				com.welnetec.clearpro.analytics.AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_CLICK, AdEventTracker.EVENT_KEY, AdEventTracker.EVENT_VALUE);
			}
			permissionRequested = true;
		} else {
			if (PreferenceHelper.getInstance().getBoolean(com.longbo.wsclean.StringDecoder.decode("") + CleanAppApplication.channel, true)) {
				PreferenceHelper.getInstance().putBoolean(com.longbo.wsclean.StringDecoder.decode("") + CleanAppApplication.channel, false);
				AdApiClient.postSignedRequest( com.longbo.wsclean.StringDecoder.decode(""),CleanMainFragmentScrollView.class.getSimpleName(),com.longbo.wsclean.StringDecoder.decode(""));
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			} else {
				AdApiClient.postSignedRequest( com.longbo.wsclean.StringDecoder.decode(""),CleanMainFragmentScrollView.class.getSimpleName(),com.longbo.wsclean.StringDecoder.decode(""));
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			}
			startActivity(new Intent(getActivity(), CleanNotifyCleanActivity.class));
		}
	}

	public static boolean isAdLoaded;
	public static boolean adShown3;

	private UrlAdInfo.ApkListBean adApkBean;

	@SuppressLint("WrongConstant")
	private void reportAndOpenAd() {
		if (ActionThrottle.isClickTooFast()) return;
		SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
		if (this.adApkBean != null) {
			selfUrlReportInfo.setApkname(adApkBean.getWebName());
			selfUrlReportInfo.setDownurl(adApkBean.getPathurl());
			selfUrlReportInfo.setClasscode( com.longbo.wsclean.StringDecoder.decode(""));
			selfUrlReportInfo.setSource(adApkBean.getSource());
			AdApiClient.reportSelfUrlInfo(selfUrlReportInfo, 5);
			AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			// Open type 1 goes to an external activity; every other type uses the in-app web view.
			if (adApkBean.getLinkOpenType() != 0 && adApkBean.getLinkOpenType() == 1) {
				Intent intentToO = new Intent( com.longbo.wsclean.StringDecoder.decode(""));
				intentToO.addCategory( com.longbo.wsclean.StringDecoder.decode(""));
				intentToO.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentToO.setData(Uri.parse(adApkBean.getPathurl()));
				getActivity().startActivity(intentToO);
			} else {
				Intent intent = new Intent();
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getPathurl());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), true);
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getWebName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyFullName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyShortName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyTel());
				UrlDispatcher.getInstance().handleIntent(getActivity(), intent);
			}
		}
	}
}
