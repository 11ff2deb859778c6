/*
 * Shows one toast at a time on the main thread, styled from static settings. show posts a task to
 * a main-looper handler. That task cancels any current toast, builds a new one from the
 * application held by ActivityTracker, and sets its message text appearance and color. applyStyle
 * then sets the background and position before the toast is shown. The static toast field is
 * shared by the posted task, cancel and applyStyle.
 */
package com.welnetec.clearpro.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class CenteredToast {

	/**
	 * Bound to the main looper, so the toast is created and shown on the UI thread whichever
	 * thread calls show.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast;

	private static int spareInt = -1;
	private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private static int xOffset = 0;
	/**
	 * 64 dp converted to pixels and rounded by adding 0.5 before truncating; at density 2.0 this
	 * gives 128. It runs at class load, so ActivityTracker must already hold the application.
	 */
	private static int yOffset = (int) (64 * ActivityTracker.getApplication().getResources().getDisplayMetrics().density + 0.5);

	// 0xFEFFFFFF marks a color as not set
	private static int backgroundResId = -1;
	private static int backgroundTint = 0xFEFFFFFF;
	private static int textColor = 0xFEFFFFFF;

	static void applyStyleOnMain() {
		applyStyle();
	}

	public static void show(final CharSequence msg) {
		postShow(msg, Toast.LENGTH_LONG);
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	private static void postShow(final CharSequence msg, final int duration) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Drops the previous toast so that a new call replaces it rather than queueing
				// behind it.
				cancel();
				toast = Toast.makeText(ActivityTracker.getApplication(), msg, duration);
				TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
				TextViewCompat.setTextAppearance(tv, android.R.style.TextAppearance);
				tv.setTextColor(textColor);
				applyStyleOnMain();
				toast.show();
			}
		});
	}


	private static void applyStyle() {
		// Relies on toast having just been set by the posted task before this call.
		View tv = CenteredToast.toast.getView();


		// A background resource wins over a tint. The tint recolors the existing background
		// drawable with SRC_IN, which keeps its shape but replaces its color.
		if (backgroundResId != -1)
			tv.setBackgroundResource(backgroundResId);
		else if (backgroundTint != 0xFEFFFFFF)
			tv.getBackground().setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));

		toast.setGravity(CenteredToast.gravity, CenteredToast.xOffset, CenteredToast.yOffset);
	}
}
