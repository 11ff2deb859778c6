/*
 * Shows an inflated layout as a non-focusable, translucent toast-type overlay across the bottom of
 * the screen, then removes it four seconds later. The constructor builds the layout params once;
 * show() clears any current overlay, adds a new view and posts a delayed message whose handler
 * calls close().
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.UmengPushInfo;

public class ToastSdMessage {
	private Context mContext;
	private View mFloatView;
	private WindowManager.LayoutParams mParams;
	private WindowManager wm;
	private UmengPushInfo mInfo;

	@SuppressLint("HandlerLeak")
	public ToastSdMessage() {
		mContext = CleanAppApplication.getAppInstance();

		wm = (WindowManager) mContext.getSystemService(StringDecoder.decode(""));

		mParams = new WindowManager.LayoutParams();
		mParams.gravity = Gravity.BOTTOM;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Lifts the window a tenth of the screen height above the bottom edge.
		mParams.verticalMargin = 0.1f;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		mParams.format = PixelFormat.TRANSLUCENT;
		setParams(mParams);
	}

	public void show() {
		// Closing first keeps a second show() from adding the same view twice; because close()
		// nulls the field, each call inflates a fresh view.
		close();
		if (mFloatView == null) {
			mFloatView = View.inflate(mContext, R.layout.toast_sd_message, null);
		}
		wm.addView(mFloatView, mParams);
		mFloatView.setClickable(false);
		mHandler.sendEmptyMessageDelayed(1, 4000);
	}

	public void close() {
		if (mFloatView != null) {
			if (mFloatView.getParent() != null) {
				wm.removeView(mFloatView);
			}
			mFloatView = null;
		}
	}

	private void setParams(WindowManager.LayoutParams params) {
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
	}

	/**
	 * Built without a looper argument, so it runs on the looper of the thread that constructs this
	 * object, which must have one.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			close();
		}
	};

}
