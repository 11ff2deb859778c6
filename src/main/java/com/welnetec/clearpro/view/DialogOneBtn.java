/*
 * Shows a single-button dialog with a title, content text and a close icon, and reports user
 * actions to an optional DialogListener. Both the button and the close icon end in the overridden
 * dismiss, which calls doDismiss with isActive before closing. isActive is true only when the
 * close icon started the dismissal, and it is reset afterwards. The button calls doClick first,
 * then dismisses at once, or 300 ms later when setClickDelayDismiss(true) has been called.
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;

public class DialogOneBtn extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mIv_dialog_close;
    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private Button btn;
    /**
     * Set true only by the close icon just before dismiss, so dismissal by the button or the back
     * key reports false.
     */
    boolean isActive = false;

    private DialogListener dialogListener;

    /**
     * 点击按钮后是否延迟关闭Dialog
     */
    private boolean isClickDelayDismiss = false;

    /**
     * Leaves the listener null; setDialogListener can attach one later, and until then clicks only
     * dismiss.
     */
    public DialogOneBtn(Context context) {
        this(context,null);
    }
    /**
     * 传入listener
     */
    public DialogOneBtn(Context context,DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        // 关联自定义的弹窗UI
        setContentView(R.layout.dialog_one_btn);

        // Outside taps do not close the dialog, so it ends through the button, the close icon or
        // the back key.
        setCanceledOnTouchOutside(false);

        mContext = context;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        mIv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        btn = (Button) findViewById(R.id.btn_cancle);
        btn.setOnClickListener(this);
        mIv_dialog_close.setOnClickListener(this);

        dialogListener =listener;
    }

    /**
     * 设置窗口的标题
     */
    public void setDialogTitle(String text) {
        // Null or empty text is ignored and the layout's text stays.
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
    public void setDialogBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btn.setText(text);

        }
    }

    /**
     * 设置按钮字体的颜色
     */
    public void setDialogBtnTextColor(int color) {

        // Any exception from setting the color is swallowed, leaving the previous color.
        try{
            btn.setTextColor(color);
        }catch (Exception ignored){

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_cancle:


                if(dialogListener !=null){
                    dialogListener.doClick();
                }

                // With the delay, doClick runs now and doDismiss(false) follows about 300 ms later
                // through the decor view's message queue.
                if(isClickDelayDismiss){
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 300);
                }else {
                    dismiss();
                }


                break;
            case R.id.iv_dialog_close:
                isActive=true;
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {

        if(dialogListener!=null){
            // Runs before super.dismiss, so the listener sees isActive while the dialog is still
            // showing.
            dialogListener.doDismiss(isActive);
        }
        super.dismiss();

        // Reset after closing so a later dismissal by another path reports false.
        isActive = false;
    }

    /**
     * 按键监听器，有按钮点击和关闭的回调
     */
    public interface DialogListener {
        /**
         * 确定按钮
         */
        void doClick();

        void doDismiss(boolean isActive);

    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /*
    设置Dialog点击按钮后延迟关闭
     */
    public void setClickDelayDismiss(boolean isClickDelayDismiss) {
        this.isClickDelayDismiss = isClickDelayDismiss;
    }

    @SuppressLint("WrongConstant")
    public void setDialogCloseShow(boolean isShow){
        // GONE also frees the icon's layout space, unlike INVISIBLE.
        mIv_dialog_close.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    public void setDialogContentSpan(Spanned span){
        // An empty or null span leaves the content unchanged.
        if (!TextUtils.isEmpty(span)) {
            mTv_dialog_top_content.setText(span);

        }
    }
}
