/*
 * Shows an update-download dialog with a title, a message, a progress bar and two buttons, and
 * outside touches do not close it. Each button click goes to DialogListener with an int code,
 * while closing is left to the caller. Any call to dismiss() notifies the optional DialogCallback
 * with 0 first.
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longbo.wsclean.R;

public class DownloadDialog extends Dialog implements View.OnClickListener {

    private final TextView mTv_title;
    private final TextView mTv_content;
    private final ProgressBar mProgressBar;
    private final Button mBtn_cancle;
    private final Button mBtn_sure;
    DialogListener mDialogListener;
    DialogCallback mDismiss;
    private Context mContext;
    boolean focusShow;

    public DownloadDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.BrowserUpdateDialog);

        this.mContext = context;
        this.mDialogListener = dialogListener;
        setContentView(R.layout.update_download_dialog);
        setCanceledOnTouchOutside(false);
        mTv_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mBtn_cancle = (Button) findViewById(R.id.btn_cancle);
        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        mBtn_sure.setOnClickListener(this);
        mBtn_cancle.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The callback runs before the window closes, on every path that goes through dismiss().
        if (mDismiss != null) {
            mDismiss.dismiss(0);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Cancel always reports 0 and does not close the dialog itself.
                if (mDialogListener != null) {
                    mDialogListener.cancel(0);
                }
                break;
            case R.id.btn_sure:
                if (mDialogListener != null) {
                    // The code depends on the button's current label: 1 when it equals the
                    // clean_update_self_now string, else 0. Changing the label with setBtnSureText
                    // therefore changes the code sent.
                    if (mBtn_sure.getText().equals(mContext.getString(R.string.clean_update_self_now))) {
                        mDialogListener.sure(1);
                    } else {
                        mDialogListener.sure(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setBtnCancelText(String content) {
        if (!TextUtils.isEmpty(content)) {
            mBtn_cancle.setText(content);
        }
    }

    public void setBtnSureText(String content) {
        if (!TextUtils.isEmpty(content)) {
            mBtn_sure.setText(content);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_content.setText(content);
        }
    }

    public void setDialogTitle(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_title.setText(content);
        }
    }

    public void setDismissListener(DialogCallback dismiss) {
        this.mDismiss = dismiss;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgressBardegree(int progress) {
        // The value is measured against the bar's maximum, which is set elsewhere.
        mProgressBar.setProgress(progress);
    }

    public interface DialogCallback {
        public void dismiss(int exitAndHide);
    }

    public interface DialogListener {
        public void cancel(int exitAndHide);

        public void sure(int exitAndHide);
    }
}
