/*
 * Shows a confirm dialog with a title, content text and two buttons; each button calls its
 * DialogListener method, sure or cancel, and then dismisses. Outside taps do not close it. Other
 * dismissals, such as the back key, reach no listener method, since dismiss is not overridden.
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.longbo.wsclean.R;

public class DialogWithTitle extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button btn_cancle;
    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private Button btn_sure;

    /**
     * May be null; clicks then only dismiss.
     */
    private DialogListener dialogListener;

    /**
     * 传入取消，确认事件
     */
    public DialogWithTitle(final Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        // 关联自定义的弹窗UI
        setContentView(R.layout.dialog_with_title);

        setCanceledOnTouchOutside(false);

        mContext = context;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        dialogListener = listener;


    }

    /**
     * 设置窗口的标题
     */
    public void setDialogTitle(String text) {
        // Null or empty text keeps the layout's text.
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
     * 设置按钮的内容
     */
    public void setBtnSureText(String text) {
        // Only the confirm button's label can be set here; the cancel label comes from the layout.
        if (!TextUtils.isEmpty(text)) {
            btn_sure.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_sure:
                if (dialogListener != null) {
                    dialogListener.sure();
                }
                dismiss();
                break;
        }
    }

    /**
     * 按键监听器，有确定，取消按钮的回调
     */
    public interface DialogListener {
        /**
         * 确定按钮
         */
        void sure();

        /**
         * 取消按钮
         */
        void cancel();
    }
}
