/*
 * Shows a modal dialog with a title, a message and a progress bar, plus one cancel button that
 * notifies an optional listener and then closes the dialog. The caller drives the bar through
 * setDialogTotalPb and setDialogCurrentPb. All views are looked up in the constructor, so every
 * setter works before show().
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longbo.wsclean.R;

public class CleanProgressDialog extends Dialog implements View.OnClickListener {
	private DialogListener dialogListener;
	private Context mContext;
	private final ProgressBar mProgressBar;
	private TextView mTv_dialog_title;
	private TextView mTv_dialog_top_content;
	private Button btn_cancle;
	private final LinearLayout mLl_btn_cancel;

	public CleanProgressDialog(Context context) {
		// Without a listener the cancel button only dismisses.
		this(context, null);
	}

	public CleanProgressDialog(Context context, DialogListener dialogListener) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.dialog_one_btn_pb);
		mContext = context;
		mTv_dialog_title = (TextView) this.findViewById(R.id.tv_dialog_title);
		mTv_dialog_top_content = (TextView) this.findViewById(R.id.tv_dialog_top_content);
		btn_cancle = (Button) this.findViewById(R.id.btn_cancle);
		mProgressBar = (ProgressBar) this.findViewById(R.id.myProgressBar);
		mLl_btn_cancel = (LinearLayout) this.findViewById(R.id.ll_btn_cancel);
		// 监听点击事件
		btn_cancle.setOnClickListener(this);
		this.dialogListener = dialogListener;

	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setDialogTitle(String title) {
		// Null or empty titles are ignored, leaving the layout's text in place.
		if (!TextUtils.isEmpty(title))
			mTv_dialog_title.setText(title);
	}

	/**
	 * 设置顶部提示内容
	 *
	 * @param content
	 */
	public void setDialogContent(String content) {
		// Null or empty content is ignored, leaving the previous text.
		if (!TextUtils.isEmpty(content))
			mTv_dialog_top_content.setText(content);
	}

	public void setCancelButtonVisible(boolean visible) {
		if (visible) {
			btn_cancle.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the button's space; setDontShowBtn hides the whole button row instead.
			btn_cancle.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置进度条总进度
	 *
	 * @param max
	 */
	public void setDialogTotalPb(int max) {
		this.mProgressBar.setMax(max);
	}

	public int getDialogMaxProgress() {
		return this.mProgressBar.getMax();
	}

	/**
	 * 设置当前进度
	 *
	 * @param progress
	 */
	public void setDialogCurrentPb(int progress) {
		// Progress is shown relative to the max, e.g. max 200 and progress 50 fills a quarter of
		// the bar.
		this.mProgressBar.setProgress(progress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancle:
				// The listener is notified before the dialog closes.
				if (dialogListener != null)
					dialogListener.cancel();
				dismiss();
				break;

			default:
				break;
		}
	}

	public interface DialogListener {
		void cancel();
	}

	public void setDontShowBtn() {
		// Hides the whole button row, guarded in case the layout lacks it.
		if (mLl_btn_cancel != null) {
			mLl_btn_cancel.setVisibility(View.GONE);
		}
	}
}
