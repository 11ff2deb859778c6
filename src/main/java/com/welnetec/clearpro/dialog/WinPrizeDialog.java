/*
 * Shows a prize name and icon in a dialog built with the dialog style; the close text dismisses
 * it.
 */
package com.welnetec.clearpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * 幸运转盘中奖弹窗：显示奖品名和图标，点关闭按钮消失
 */
public class WinPrizeDialog extends Dialog {

    private TextView prizeNameView;
    private ImageView prizeIconView;

    public WinPrizeDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are found here, so setPrizeName and setPrizeIcon must run after the dialog is
        // shown; before that the fields are still null.
        setContentView(R.layout.dialog_win_prize);
        prizeNameView = (TextView) findViewById(R.id.tv_prize_name);
        prizeIconView = (ImageView) findViewById(R.id.iv_prize_icon);
        findViewById(R.id.tv_prize_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPrizeName(String prizeName) {
        prizeNameView.setText(prizeName);
    }

    /**
     * The drawable is shown as given; passing null clears the image.
     */
    public void setPrizeIcon(Drawable icon) {
        prizeIconView.setImageDrawable(icon);
    }
}
