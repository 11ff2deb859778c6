/*
 * Shows a full-screen guide dialog built from an app-list row layout with a fixed icon and texts,
 * hiding the row's checkbox area and divider. A tap on the decor view or the root layout dismisses
 * it. startDismissAnimtion shrinks the guide block to nothing while moving it to a given window
 * position, then dismisses; it needs onCreate to have run first so that ll_guide is set.
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;

public class CleanAppManagerGuideDialog extends Dialog {

	private OnDialogChangeListener mOnDialogChangeListener;

	LinearLayout ll_guide;
	
	public CleanAppManagerGuideDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_manager_guide);
		getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		((ImageView)findViewById(R.id.iv_clean_uninstall_icon)).setImageResource(R.drawable.ic_app_manager_guide);
		((TextView)findViewById(R.id.tv_clean_uninstall_name)).setText(StringDecoder.decode(""));
		((TextView)findViewById(R.id.tv_clean_uninstall_desc)).setText(StringDecoder.decode(""));
		((TextView)findViewById(R.id.tv_clean_uninstall_totalsize)).setText(StringDecoder.decode(""));
		findViewById(R.id.rl_cb).setVisibility (View.GONE);
		findViewById(R.id.v_line).setVisibility (View.GONE);

		findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Target of the dismiss animation; null until onCreate has run.
		ll_guide = (LinearLayout)findViewById(R.id.ll_guide);

	}

	public void setOnDialogChangeListener(OnDialogChangeListener mOnDialogChangeListener) {
		this.mOnDialogChangeListener = mOnDialogChangeListener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	boolean isAnimStarted = false;

	/**
	 * Repeat calls are ignored while the animation runs; the flag is cleared in onAnimationEnd.
	 */
	public void startDismissAnimtion(int endleft, int endtop){
		if(isAnimStarted){
			return;
		}
		isAnimStarted = true;

		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new LinearInterpolator());
		// Keeps the last frame so the block does not reappear before dismiss takes effect.
		set.setFillAfter(true);
		set.setRepeatMode(Animation.REVERSE);
		set.setRepeatCount(Animation.INFINITE);
		set.setDuration(300);

		// Scales from full size to zero about the block's centre.
		Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);


		int[] locations = new int[2];
		ll_guide.getLocationInWindow(locations);

		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + locations[0]);
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + locations[1]);
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + endleft);
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + endtop);

		// The offset is the target minus the block's current window position. Example: a block at
		// (40, 800) with a target of (900, 120) moves 860 right and 680 up.
		Animation translateAnimation =  new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, endleft - locations[0], TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, endtop - locations[1]);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimation);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimStarted = false;
				// Closes the dialog once the animation ends, after clearing the flag so a new
				// animation could start.
				dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		ll_guide.startAnimation(set);
	}

	// 对话框改变监听器
	public interface OnDialogChangeListener{
		void onDismiss();
		void onDismissAnimEnd();
	}
}
