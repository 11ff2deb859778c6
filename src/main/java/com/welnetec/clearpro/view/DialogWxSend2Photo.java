/*
 * Shows a progress dialog while each entry of a list is copied into a destination folder on a
 * background task, then reports the result. show(list, flag) resets the shared state and, for a
 * non-empty list, posts message 1 to the main-thread handler. The handler starts the worker loop,
 * which copies items one at a time, bumps currentNumber and posts message 2 after each, and posts
 * message 3 when done. Message 3 shows a toast, tells the listener the outcome and dismisses. The
 * worker writes currentNumber and allSuccess, which the handler reads, while the cancel button
 * writes cancelled, which the worker reads.
 */
package com.welnetec.clearpro.view;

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
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;

import java.util.List;

public class DialogWxSend2Photo<T extends DialogWxSend2Photo.DialogWxSend2PhotoInfo> extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private Button btn_cancle;
    private final ProgressBar mProgressBar;
    private final LinearLayout mLl_btn;


    private DialogListener dialogListener;
    private boolean allSuccess;
    /**
     * Set on the main thread by the cancel button and read by the worker loop on each pass, so
     * volatile makes the write visible to that thread.
     */
    private volatile boolean cancelled;

    /**
     * Counts items attempted, including skipped entries with no path, so it reaches totalSize
     * after a full run.
     */
    private int currentNumber = 0;
    public final static int MESPROGRESS = 9;
    List<T> deleteLists;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        @SuppressLint("")
        public void handleMessage(android.os.Message msg) {
            // Message codes are 1 to start the worker, 2 to redraw the count, 3 to finish, and
            // MESPROGRESS to set a progress value carried in obj.
            switch (msg.what) {
                case 1:
                    startSend();
                    break;
                case 2:
                    mProgressBar.setProgress(currentNumber);
                    mTv_dialog_top_content.setText(StringDecoder.decode("") + currentNumber
                            + StringDecoder.decode("") + totalSize + StringDecoder.decode(""));
                    break;
                case 3:
                    // After a cancel, onClick has already dismissed the dialog and called
                    // cancel(), so the finish step shows no toast and does not call
                    // dialogDoFinish.
                    if (cancelled) {
                        break;
                    }
                    if (allSuccess) {
                        Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }
                    if (dialogListener != null) {
                        // The listener gets true only when the caller's flag was true and every
                        // copy succeeded.
                        dialogListener.dialogDoFinish(isChecked && allSuccess);
                    }
                    // Pauses the main thread for half a second before the dialog closes.
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MESPROGRESS://动画事件
                    int max = mProgressBar.getMax();
                    // obj must be a boxed Integer, as startDeleteFile sends it.
                    mProgressBar.setProgress((int) msg.obj);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private boolean isChecked;

    public DialogWxSend2Photo(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        this.setContentView(R.layout.dialog_one_btn_pb);
        this.mContext = context;
        this.allSuccess = true;
        this.dialogListener = dialogListener;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mLl_btn = (LinearLayout) findViewById(R.id.ll_btn_cancel);
        btn_cancle.setOnClickListener(this);
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_dialog_title.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_dialog_top_content.setText(content);
        }
    }

    public void setBtnShow(boolean show) {
        if (show) {
            mLl_btn.setVisibility(View.VISIBLE);
        } else {
            mLl_btn.setVisibility(View.GONE);
        }
    }

    private int totalSize = 0;

    /**
     * Resets the counter, the cancel flag and the success flag so the dialog can be shown again.
     * With a null or empty list no work is posted, so the dialog appears but never finishes on its
     * own.
     */
    public void show(List<T> deleteLists, final boolean isChecked) {

        this.currentNumber = 0;
        this.cancelled = false;
        this.allSuccess = true;
        this.deleteLists = deleteLists;
        this.isChecked = isChecked;
        if (deleteLists != null && deleteLists.size() > 0) {
            totalSize = this.deleteLists.size();
            mProgressBar.setMax(totalSize);
            mProgressBar.setProgress(0);
            // Queued rather than run directly, so the worker starts only after show() below has
            // run and the handler processes the message.
            mHandler.sendEmptyMessage(1);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // The flag is set before dismissing, so the worker stops after its current copy
                // and the later message 3 is ignored.
                cancelled = true;
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void startSend() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // The cancel flag is checked only between items, so a copy in progress runs to the
                // end.
                for (int i = 0; i < deleteLists.size() && !cancelled; i++) {
                    sendFile(deleteLists.get(i), StringDecoder.decode(""));
                    currentNumber++;
                    mHandler.sendEmptyMessage(2);
                }
                // Sent even when the loop ended early through cancellation.
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 开始删除动画
     *
     * @param max      最大数目
     * @param progress 当前进度
     */
    public void startDeleteFile(int max, final int progress) {
        // The maximum is applied at once, but the progress value arrives 300 ms later through a
        // MESPROGRESS message, separately from the send loop.
        mProgressBar.setMax(max);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.obj = progress;
                message.what = MESPROGRESS;
                mHandler.sendMessage(message);
            }
        }, 300);
    }

    /**
     * Entries that are null or have an empty path are skipped and leave allSuccess unchanged. The
     * destination is the external storage root plus childPath when storage is mounted, and
     * otherwise the app's files directory plus childPath.
     */
    public void sendFile(T file, String childPath) {
        if (file == null || TextUtils.isEmpty(file.getFilePath())) {
            return;
        }
        String dstFolder = null;
        if (AppUtils.isExternalStorageMounted()) {// 是否有SDCard
            dstFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + childPath;
        } else {
            dstFolder = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + childPath;
        }
        boolean isSucess = FileUtils3.copyToDirectory(file.getFilePath(), dstFolder, "", false);
        // The flag latches false, so copy results of true, false, true leave it false.
        if (allSuccess) {
            allSuccess = isSucess;
        }
    }

    public interface DialogWxSend2PhotoInfo {

        String getFilePath();
    }

    public interface DialogListener {
        void cancel();

        void dialogDoFinish(boolean isChecked);
    }

}
