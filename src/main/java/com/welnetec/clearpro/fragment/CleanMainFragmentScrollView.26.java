package com.welnetec.clearpro.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
	private class CleanAdListener implements RewardVideoListener {
		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onAdShow() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onAdClose() {
			try {
				if (CleanMainFragmentScrollView.this.loadingDialog != null) {
					CleanMainFragmentScrollView.this.loadingDialog.dismiss();
				}
				if (CleanMainFragmentScrollView.this.cleanOnAdClose) {
					CleanMainFragmentScrollView.this.showCleanFinishDialog();
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onVideoComplete() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onError(int code, String message) {
			Toast.makeText(CleanMainFragmentScrollView.this.getActivity(), StringDecoder.decode(""), 1).show();
			if (CleanMainFragmentScrollView.this.loadingDialog != null) {
				CleanMainFragmentScrollView.this.loadingDialog.dismiss();
			}
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onRewardVideoCached() {
			FragmentViewPagerMainActivity.isForeground = true;
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onSkippedVideo() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onVideoError() {
		}
	}

	// Forwards messages to the fragment only while it is still reachable.
	static class MainHandler extends Handler {
		WeakReference<CleanMainFragmentScrollView> viewRef;

		MainHandler(CleanMainFragmentScrollView cleanMainFragmentScrollView) {
			this.viewRef = new WeakReference<>(cleanMainFragmentScrollView);
		}

		@Override // android.os.Handler
		public void handleMessage(Message message) {
			if (this.viewRef != null && this.viewRef.get() != null) {
				this.viewRef.get().onMessage(message);
			}
		}
	}

	private CachegarbageDialog cacheDialog;
	private boolean cleanOnAdClose = true;
	Dialog loadingDialog;
	public AdLoader2 adHelper;
	public boolean isPaused = false;

}
