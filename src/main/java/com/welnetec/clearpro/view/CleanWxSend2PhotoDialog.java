/*
 * Shows a save-to-local confirmation that reuses the delete dialog layout with its checkbox row
 * made visible. The constructor wires both buttons to this class. The setters change the title,
 * body, confirm label and checkbox caption, ignoring null or empty strings. Confirm passes the
 * checkbox state to sure(boolean) and cancel calls cancel(); either way the dialog is then
 * dismissed.
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * Description: 清理微信-存到本地弹框公共
 */
public class CleanWxSend2PhotoDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null, in which case the buttons only dismiss the dialog.
     */
    private DialogListener dialogListener;

    private Context mContext;

    /**********************************************************/
    /*******************  Components Init  *******************/

    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private TextView mTv_text1;
    private CheckBox mCb_photo_inner;
    private Button btn_sure;
    private Button btn_cancle;
    private RelativeLayout rl_last_show;

    public CleanWxSend2PhotoDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        // Touching outside does not close the dialog; the buttons do.
        setCanceledOnTouchOutside(false);

        mContext = context;

        /*********************************************/
        /* Components finding */
        mTv_dialog_title = findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = findViewById(R.id.tv_dialog_top_content);
        mTv_text1 = findViewById(R.id.tv_text1);

        mCb_photo_inner = findViewById(R.id.cb_photo_inner);

        btn_sure = findViewById(R.id.btn_sure);
        btn_cancle = findViewById(R.id.btn_cancle);

        rl_last_show = findViewById(R.id.rl_last_show);
        // Makes the row holding the checkbox visible right away, so the user can set it before
        // confirming.
        rl_last_show.setVisibility(View.VISIBLE);

        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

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

    public void setBtnSureText(String strSure) {
        if (!TextUtils.isEmpty(strSure))
            btn_sure.setText(strSure);
    }

    /**
     * Changes the caption beside the checkbox, not the checkbox state.
     */
    public void setCheckBoxText(String strCbText) {
        if (!TextUtils.isEmpty(strCbText))
            mTv_text1.setText(strCbText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                if (dialogListener != null) {
                    dialogListener.cancel();
                }

                dismiss();

                break;

            case R.id.btn_sure:
                if (dialogListener != null) {

                    // The state is read at the moment of confirm and is not stored here; the
                    // listener decides what to do with it, for example saving only when it is
                    // true.
                    boolean selected = mCb_photo_inner.isChecked();
                    dialogListener.sure(selected);

                }

                dismiss();

                break;

            default:
                break;
        }
    }

    public interface DialogListener {

        void sure(boolean isChecked);

        void cancel();

    }
}
