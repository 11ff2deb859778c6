/*
 * Shows a progress dialog with a title, text, a progress bar and a single cancel button. The
 * caller sets the bar's maximum with setDialogTotalPb, then reports progress with
 * setDialogCurrentPb as work advances. Pressing cancel calls the listener's cancel() and dismisses
 * the dialog.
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

/**
 * 单按钮
 */
public class DialogFastUninstall extends Dialog implements View.OnClickListener {
    private DialogListener dialogListener;

    private Context mContext;

    /**********************************************************/
    /*******************  Components Init  *******************/

    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private Button btn_cancle;
    private final ProgressBar mProgressBar;

    public DialogFastUninstall(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn_pb);
        // Touching outside is ignored, so the cancel button is the on-screen control that closes
        // the dialog.
        setCanceledOnTouchOutside(false);

        mContext = context;

        /*********************************************/
        /* Components finding */
        mTv_dialog_title = findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = findViewById(R.id.tv_dialog_top_content);

        btn_cancle = findViewById(R.id.btn_cancle);

        mProgressBar = findViewById(R.id.myProgressBar);

        btn_cancle.setOnClickListener(this);


        this.dialogListener = dialogListener;
    }


    public void setDialogTitle(String strTitle) {
        if (!TextUtils.isEmpty(strTitle))
            mTv_dialog_title.setText(strTitle);

    }

    public void setDialogContent(String strContent) {
        if (!TextUtils.isEmpty(strContent))
            mTv_dialog_top_content.setText(strContent);

    }


    public void setDialogTotalPb(int totalPb) {
        // Set the maximum before reporting progress; for example, max 5 with progress 2 fills two
        // fifths of the bar.
        mProgressBar.setMax(totalPb);
    }

    public void setDialogCurrentPb(int currentPb) {
        // Only moves the bar; the dialog does not close itself when progress reaches the maximum.
        mProgressBar.setProgress(currentPb);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                if (dialogListener != null) {
                    // The listener may be null; the dialog still closes.
                    dialogListener.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface DialogListener {

        void cancel();
    }
}
