/*
 * Shows a progress dialog while it copies a list of item files into one destination directory on a
 * background task, and reports progress through a Handler. startCopy resets the counters, sizes
 * the progress bar and posts message 1. That message starts a loop that copies each item,
 * increments done and posts message 2 to refresh the bar and text, then posts message 3 to show a
 * toast, notify the listener and dismiss. The cancel button sets a volatile flag that stops the
 * loop and makes the finish step do nothing.
 */
package com.welnetec.clearpro.wxclean;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;

import java.util.List;

@SuppressLint("HandlerLeak")
public class CleanWxSend2PhotoDialogNew extends Dialog  implements View.OnClickListener{	

	private Context context;
	private CancelListener cancelListener;
	private ProgressBar progressBar;
	private TextView contentView;
	private TextView titleView;
	private Button cancelButton;
	private LinearLayout cancelLayout;
	
	private int total = 0;
	private int done = 0;
	/**
	 * Starts true and can only turn false, so a single failed copy marks the whole run as failed.
	 */
	private boolean copySucceeded;
	/**
	 * Flag passed in by the caller through startCopy; onFinish reports true only when this and
	 * copySucceeded are both true.
	 */
	private boolean allCopied;
	/**
	 * Volatile because the cancel click writes it on the UI thread while the background loop reads
	 * it before each item.
	 */
	private volatile boolean cancelled;
	List<CleanWxItemInfo> items;

	public CleanWxSend2PhotoDialogNew( Context context, CancelListener cancelListener) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.dialog_one_btn_pb);
		this.context = context;
		this.copySucceeded = true;
		this.cancelListener = cancelListener;
		this.titleView = ((TextView) findViewById(R.id.tv_dialog_title));
		this.contentView = ((TextView) findViewById(R.id.tv_dialog_top_content));
		cancelButton = ((Button) findViewById(R.id.btn_cancle));
		progressBar = ((ProgressBar) findViewById(R.id.myProgressBar));
		cancelLayout = ((LinearLayout) findViewById(R.id.ll_btn_cancel));
		cancelButton.setOnClickListener(this);
	}	

	/**
	 * Created with the no-argument Handler constructor during construction, so messages run on the
	 * constructing thread's looper: 1 starts copying, 2 refreshes progress from done, 3 finishes,
	 * 9 sets progress from an Integer in obj.
	 */
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 9:
				progressBar.getMax();
				int n = (Integer) msg.obj;
				progressBar.setProgress(n);
				break;
				case 1:
				copyAllInBackground();
				break;
				case 2:
				progressBar.setProgress(done);
				contentView.setText(StringDecoder.decode("")+done+StringDecoder.decode("")+total+StringDecoder.decode(""));
				break;
				case 3:
				// A cancel has already notified the listener and dismissed the dialog, so the late
				// finish message is ignored.
				if (cancelled)
					break;
				if (copySucceeded) {
					Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
				}
				if (cancelListener != null)
					cancelListener.onFinish(allCopied && copySucceeded);
				SystemClock.sleep(500);
				dismiss();
				break;
				default:
				break;
			}
		}  
	}; 

	@Override
	public void onClick(View v) {
		if (AppUtils.isClickTooFast())
			return;
		switch (v.getId()) {
			case R.id.btn_cancle: //取消
			// Set before dismissing so the background loop stops once the item it is copying is
			// finished.
			cancelled = true;
			if (cancelListener != null)
				cancelListener.cancel();
			dismiss();
			break;
		}
	}

	/**
	 * Missing source files are skipped without counting as a failure; the target is external
	 * storage when it is mounted, otherwise the app's private files directory.
	 */
	public void copyItem(CleanWxItemInfo wxItem) {
		if (wxItem.getFile().exists()) {
			String src = wxItem.getFile().getAbsolutePath();
			String dest;
			if (AppUtils.isExternalStorageMounted ()) {
				dest = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
			} else {
				dest = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + StringDecoder.decode("");
			}
			boolean ok = FileUtils3.copyToDirectory(src, dest, "", false);
			// Only a failure is recorded; a later success cannot reset the flag.
			if (copySucceeded) {
				copySucceeded = ok;
			}
		}
	}

	public void setCancelVisible(boolean isVicible) {
		if (isVicible) {
			cancelLayout.setVisibility(View.VISIBLE);
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
	}

	public void setContentText(String msg) {
		if (!TextUtils.isEmpty(msg))
			this.contentView.setText(msg);
	}
	
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title))
			this.titleView.setText(title);
	}

	/**
	 * With 4 items the bar max becomes 4 and advances 1, 2, 3, 4. With a null or empty list no
	 * copy starts and no finish message is sent; the dialog is only shown.
	 */
	public void startCopy(List<CleanWxItemInfo> items, boolean b) {
		done = 0;
		cancelled = false;
		copySucceeded = true;
		this.items = items;
		this.allCopied = b;
		if (items != null && items.size() > 0) {
			total = items.size();
			progressBar.setMax(total);
			progressBar.setProgress(0);
			handler.sendEmptyMessage(1);
		}
		show();
	}

	private void copyAllInBackground() {
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() { 
			@Override
			public void run() {
				// Cancellation is checked before each item, so cancelling during item 2 of 4 stops
				// the loop after item 2 with done equal to 2.
				for (int i = 0; i < items.size() && !cancelled; i++) {
					copyItem(items.get(i));
					done++;
					handler.sendEmptyMessage(2);
				}
				// Posted even after a cancel; the handler then drops it.
				handler.sendEmptyMessage(3);
			}
		});
	}

	/**
	 * cancel is called from the cancel button; onFinish receives the combined success flag after a
	 * run that was not cancelled.
	 */
	public interface CancelListener {
		public void cancel();

		public void onFinish(boolean copyAll);
	}
}
