/*
 * Shows a title and a text in a layout dialog whose close button dismisses it; the text setters
 * work only after onCreate has looked up the views.
 */
package com.welnetec.clearpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * The dialog that tells the user the egg task is complete: a title, a text and a button that closes it.
 */
public class CompleteEggDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;

    public CompleteEggDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_egg);
        // The views are looked up here, after the content view is set, because they exist only
        // from then on.
        titleText = (TextView) findViewById(R.id.complete_egg_title_tv);
        contentText = (TextView) findViewById(R.id.complete_egg_content_tv);
        findViewById(R.id.complete_egg_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call after show(); before onCreate runs, titleText is still null.
     */
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }
}
