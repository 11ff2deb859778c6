/*
 * Shows a progress dialog while the files of a list of short video entries are copied into a
 * folder. show(data, isChecked) resets the run state and, for a non-empty list, sends message 1 to
 * mHandler, which calls startSend with savePath. startSend hands a loop to TaskExecutor that
 * copies each entry through sendFile, raises currentNumber and sends message 2 to refresh the bar
 * and text, then sends message 3. On message 3 an uncancelled run shows a toast chosen by
 * allSuccess, reports isChecked && allSuccess to dialogDoFinish and dismisses. startDeleteFile
 * drives the same bar separately through MESPROGRESS messages.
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
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;

import java.util.List;

public class DialogShortVideoSend2Collection extends Dialog implements View.OnClickListener {
    /**
     * Value given to show and reported to dialogDoFinish together with allSuccess.
     */
    private boolean isChecked;
    private Button btn_cancle;
    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private Context mContext;
    private final LinearLayout mLl_btn;
    private DialogListener dialogListener;
    List<CleanShortVideoInfo> deleteLists;
    private final ProgressBar mProgressBar;
    /**
     * Number of entries processed so far; the copy loop writes it and message 2 reads it for the
     * bar and text.
     */
    private int currentNumber = 0;
    /**
     * Starts null; call setSavePath before show, because message 1 passes this value straight to
     * startSend.
     */
    private String savePath = null;
    /**
     * Latches false once any copy fails; show resets it to true.
     */
    private boolean allSuccess;
    /**
     * volatile because the cancel button sets it while the copy loop reads it; the loop checks it
     * before each entry, so a copy already in progress finishes first.
     */
    private volatile boolean cancelled;
    private int totalSize = 0;
    /**
     * what code for startDeleteFile progress, kept apart from codes 1 to 3 used by the copy run.
     */
    public static final int MESPROGRESS = 9;


    @SuppressLint("HandlerLeak")
    public DialogShortVideoSend2Collection(Context context, final DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        // 关联自定义的弹窗UI
        setContentView(R.layout.dialog_one_btn_pb);
        mContext = context;
        allSuccess = true;
        this.dialogListener = listener;

        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mLl_btn = (LinearLayout) findViewById(R.id.ll_btn_cancel);

        btn_cancle.setOnClickListener(this);
    }

    /**
     * 调用者可重新设置文件保存路径
     *
     * @param path 保存的文件夹路径
     */
    public void setSavePath(String path) {
        // Null or empty path is ignored, keeping the previous folder.
        if (!StringUtils.isEmpty(path)) {
            savePath = path;
        }
    }

    /**
     * 设置窗口的标题
     */
    public void setDialogTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTv_dialog_title.setText(text);
        }
    }

    /**
     * 设置窗口的内容
     */
    public void setDialogContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTv_dialog_top_content.setText(text);
        }
    }

    /**
     * 设置按钮是否见返回按钮
     */
    public void setBtnShow(boolean isShow) {
        // Toggles the ll_btn_cancel container, not the button itself; GONE also frees its layout
        // space.
        if (isShow) {
            mLl_btn.setVisibility(View.VISIBLE);
        } else {
            mLl_btn.setVisibility(View.GONE);
        }

    }


    /**
     * 显示窗口并开始发送文件
     *
     * @param data      需要处理的列表
     * @param isChecked 完成时回传给监听器的选中状态，有文件复制失败时回传 false
     */
    public void show(final List<CleanShortVideoInfo> data, boolean isChecked) {
        this.currentNumber = 0;
        this.cancelled = false;
        this.allSuccess = true;
        this.deleteLists = data;
        this.isChecked = isChecked;
        // For null or empty data no copy starts and the dialog just shows; totalSize keeps its
        // previous value.
        if (null != data && data.size() > 0) {
            totalSize = data.size();
            mProgressBar.setMax(totalSize);
            mProgressBar.setProgress(0);
            // Copying is started by mHandler on message 1, not directly here.
            mHandler.sendEmptyMessage(1);
        }
        show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Set first so the loop stops at its next check and message 3 skips the finish
                // callback; the listener hears only cancel.
                cancelled = true;
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
                dismiss();
                break;
        }
    }

    /**
     * 异步复制文件到指定文件夹
     *
     * @param str 目标文件夹路径
     */
    private void startSend(final String str) {

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // The size is read on every pass; e.g. with 5 entries and a cancel during the
                // third copy, entries 1 to 3 are copied and the loop exits.
                for (int i = 0; i < deleteLists.size() && !cancelled; i++) {
                    sendFile(deleteLists.get(i), str);
                    currentNumber += 1;
                    mHandler.sendEmptyMessage(2);
                }
                // Sent after a cancel as well; the handler then ignores it.
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    Handler mHandler = new Handler() {
        @SuppressLint("")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startSend(savePath);
                    break;
                case 2:
                    // E.g. after the 3rd of 5 entries the bar stands at 3 of max 5, and the text
                    // shows both counts.
                    mProgressBar.setProgress(currentNumber);
                    mTv_dialog_top_content.setText(StringDecoder.decode("") + currentNumber + StringDecoder.decode("") + totalSize + StringDecoder.decode(""));
                    break;
                case 3:
                    // A cancelled run has already dismissed and told the listener through cancel.
                    if (cancelled) {
                        break;
                    }
                    if(allSuccess){
                        Toast.makeText(mContext, StringDecoder.decode("") + savePath, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }

                    if (dialogListener != null) {
                        // Passes false if any copy failed, otherwise the isChecked given to show.
                        dialogListener.dialogDoFinish(isChecked && allSuccess);
                    }
                    // Blocks the handler's thread for 500 ms before closing.
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MESPROGRESS:
                    mProgressBar.getMax();
                    // msg.obj holds the boxed int set in startDeleteFile.
                    int a = (Integer) msg.obj;
                    mProgressBar.setProgress(a);
                    break;
                default:
                    break;
            }
        }
    };

    public void startDeleteFile(final int total, final int progress) {
        // Max applies at once, and the progress follows about 300 ms later through a MESPROGRESS
        // message; e.g. startDeleteFile(10, 4) shows 4 of 10.
        mProgressBar.setMax(total);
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
     * 文件复制到文件夹下
     *
     * @param info 要复制的视频信息
     * @param str  目标文件夹路径
     */
    public void sendFile(CleanShortVideoInfo info, String str) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + str);
        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + info.getUrl());
            String s;
            // str is appended with no separator added, so "/Foo" gives the storage root + "/Foo";
            // the app's files dir is used when external storage is not mounted.
            if (AppUtils.isExternalStorageMounted()) {
                s = Environment.getExternalStorageDirectory().getAbsolutePath() + str;
            } else {
                s = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + str;
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + s);
            boolean b = FileUtils3.copyToDirectory(info.getUrl(), s, "", true);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + b);
            // Only a true value can be overwritten, so one failed copy keeps allSuccess false for
            // the rest of the run; entries with null info or an empty URL leave it untouched.
            if (allSuccess){
                allSuccess = b;
            }
        }
    }

    /**
     * Callbacks for the cancel button and for the end of a run that was not cancelled.
     */
    public interface DialogListener {

        /**
         * 取消按钮
         */
        void cancel();

        /**
         * 异步操作完成
         *
         * @param isChecked show时传入的选中状态，有文件复制失败时为 false
         */
        void dialogDoFinish(boolean isChecked);
    }
}
