/*
 * Shows a confirmation dialog with a title, body text, a checkbox and two buttons, and reports the
 * choice to a DialogListener. The constructor inflates the layout, looks up the views and makes
 * this class the click handler for both buttons, so the setters can be called any time after
 * construction. Confirm records a preference when the checkbox is ticked and then calls sure().
 * Cancel calls cancel(). Both buttons then dismiss the dialog.
 */
package com.welnetec.clearpro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.PreferenceHelper;

/**
 * Description: 清理微信-功能页面-公共
 */
public class CleanWxDeleteDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; both buttons still dismiss the dialog, but no callback runs and the checkbox
     * preference is not written.
     */
    private DialogListener dialogListener;

    private Context mContext;

    /**********************************************************/
    /*******************  Components Init  *******************/

    private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
    private TextView mTv_text1;
    private final CheckBox mCb_photo_inner;
    private Button btn_sure;
    private Button btn_cancle;

    public CleanWxDeleteDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        // Touching outside the dialog does not close it; the buttons do.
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

        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        this.dialogListener = dialogListener;
    }


    /**
     * 功能页面如果文本需要特殊处理的，更改setDialogTitle方法
     */
    public void setDialogTitle(String strTitle) {
        // Null or empty titles are ignored, leaving the text from the layout or from an earlier
        // call.
        if (!TextUtils.isEmpty(strTitle))
            mTv_dialog_title.setText(strTitle);

    }

    /**
     * 功能页面如果文本需要特殊处理的，更改setDialogContent方法
     */
    public void setDialogContent(String strContent) {
        if (!TextUtils.isEmpty(strContent))
            mTv_dialog_top_content.setText(strContent);

    }


    private boolean isBtnSureHighlight = true;

    /**
     * 设置删除按钮是否高亮
     */
    public void setBtnSureHighlight(boolean btnSureHighlight) {
        // Only false changes the look, turning the confirm text grey; passing true afterwards does
        // not bring the previous colour back.
        isBtnSureHighlight = btnSureHighlight;
        if (!isBtnSureHighlight) {
            btn_sure.setTextColor(getContext().getResources().
                    getColor(R.color.color_999999));
        }
    }


    /**
     * 功能页面如果文本需要特殊处理的，更改setDialogContent方法
     */
    public void setDialogContent(Spanned spannedContent) {
        // Unlike the String overload, this sets the text even when the content is empty.
        mTv_dialog_top_content.setText(spannedContent);

    }


    public void setBtnSureText(String strSure) {
        if (!TextUtils.isEmpty(strSure))

            btn_sure.setText(strSure);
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
                    // The checkbox is read only on confirm; ticking it and then cancelling stores
                    // nothing.
                    if (mCb_photo_inner.isChecked()) {
                        // Writes false under the key returned by StringDecoder before sure() runs,
                        // so the listener already sees the stored value.
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                    }

                    dialogListener.sure();

                }

                dismiss();

                break;

            default:
                break;
        }
    }


    public interface DialogListener {

        void sure();

        void cancel();

    }
}
